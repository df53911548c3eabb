// Stand-in for the registry server's RequestContext.
package org.wso2.carbon.registry.core.jdbc.handlers;

import java.util.HashMap;
import java.util.Map;

import org.wso2.carbon.registry.core.Registry;
import org.wso2.carbon.registry.core.Resource;
import org.wso2.carbon.registry.core.ResourcePath;

public record RequestContext(Registry registry, ResourcePath resourcePath, Resource resource,
        Map<String, Object> properties) {

    /**
     * Takes registry, path and resource directly, unlike the server's RequestContext, whose path
     * and resource are set through setters.
     */
    public RequestContext(Registry registry, ResourcePath resourcePath, Resource resource) {
        this(registry, resourcePath, resource, new HashMap<>());
    }

    public Registry getRegistry() {
        return registry;
    }

    public ResourcePath getResourcePath() {
        return resourcePath;
    }

    public Resource getResource() {
        return resource;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }
}
