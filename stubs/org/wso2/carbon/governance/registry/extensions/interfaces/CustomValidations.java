// Stand-in for the registry server's CustomValidations.
package org.wso2.carbon.governance.registry.extensions.interfaces;

import java.util.Map;

import org.wso2.carbon.registry.core.jdbc.handlers.RequestContext;

public interface CustomValidations {

    void init(Map parameterMap);

    boolean validate(RequestContext requestContext);
}
