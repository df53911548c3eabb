/*
 * Checks, before a lifecycle state change of a registry resource, that the resource is associated
 * with at least one other resource of a configured media type. init stores that media type from
 * the parameter map. validate reads the name under overview in the resource's XML content, which
 * is used only in log messages. It then walks every association of the resource path and looks up
 * the media type of the resource at the other end. A match returns true, a failure while reading
 * returns false with a message set on the request context, and no match throws.
 */
package org.syriro;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.wso2.carbon.governance.registry.extensions.interfaces.CustomValidations;
import org.wso2.carbon.registry.core.Association;
import org.wso2.carbon.registry.core.Registry;
import org.wso2.carbon.registry.core.jdbc.handlers.RequestContext;

public class AssociationValidator implements CustomValidations {

    /**
     * Parameter key read by init; if the map lacks it, the media type field keeps whatever value
     * it already had.
     */
    private static final String REQUIRED_ASSET = "requiredAssetMediaType";
    private String requiredAssetMediaType ;
    private final QName overViewQName = new QName("overview");
    private final QName apiNameQName = new QName("name");
    private Log log = LogFactory.getLog(AssociationValidator.class);
    private static final String SWAGGER_MEDIA_TYPE = "application/swagger+json";
    /**
     * Request-context property that carries the message for a validation that failed through an
     * exception.
     */
    private static final String VALIDATION_MSG = "validationsMessage";

    @Override
    public void init(Map parameterMap) {
        if (parameterMap.get(REQUIRED_ASSET) != null) {
            this.requiredAssetMediaType = parameterMap.get(REQUIRED_ASSET).toString();
        }
    }

    @Override
    public boolean validate(RequestContext requestContext) {

        String apiName = null;
        try {
            String currentResourcePath  = requestContext.getResourcePath().getPath();
            apiName = getApiName(requestContext.getResource().getContent());

            Registry registry = requestContext.getRegistry();
            Association [] associations =  registry.getAllAssociations(currentResourcePath);

            for (Association association:associations) {

                String associationResourcePath ;
                // An association may point either way, so the end that is not the current path is
                // the one checked; with source /a and the current path as destination, /a is
                // looked up, otherwise the destination is.
                if (association.getDestinationPath().equals(currentResourcePath)){
                    associationResourcePath  = association.getSourcePath();
                }else {
                    associationResourcePath = association.getDestinationPath();
                }

                String mediaType = registry.getMetaData(associationResourcePath).getMediaType();
                // The first associated resource with the required media type ends the loop with
                // success, and the remaining associations are not looked up.
                if (requiredAssetMediaType.equals(mediaType)){
                    return true;
                }
            }

        } catch (Exception ex) {
            requestContext.setProperty(VALIDATION_MSG, "Internal Server Error.");
            log.error("Unexpected error occurred while trying to change the life of the API : " + apiName + ".", ex);
            return false;
        }

        // Reached only when no association matched; the throw sits outside the try, so the caller
        // receives the RuntimeException rather than a false result.
        String errorMessage;
        if (SWAGGER_MEDIA_TYPE.equals(requiredAssetMediaType)){
            errorMessage = "A swagger needs to be associated to do state transition.";
        }else {
            errorMessage =  "Asset of mediaType ( " + requiredAssetMediaType + " ) required to do state transition";
        }
        log.error(errorMessage);
        throw new RuntimeException(errorMessage);
    }

    private  String getApiName(Object resourceContent) throws Exception{

        // The content must be a byte array; any other type fails the cast, and validate catches
        // that and returns false.
        ByteArrayInputStream in = new ByteArrayInputStream((byte[])resourceContent);
        // DTDs and external entities are disabled so the resource content cannot pull in outside data
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader reader = factory.createXMLStreamReader(in);
        StAXOMBuilder builder = new StAXOMBuilder(reader);
        OMElement docElement = builder.getDocumentElement();
        // Only the first overview child and its first name child are read.
        OMElement overview = (OMElement) docElement.getChildrenWithName(overViewQName).next();
        return ((OMElement)overview.getChildrenWithName(apiNameQName).next()).getText();
    }

}
