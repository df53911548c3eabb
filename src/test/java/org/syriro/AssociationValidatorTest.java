/*
 * Runs AssociationValidator against an in-memory registry holding an XML API at /api plus a WSDL
 * and a swagger resource, with associations added per test before the helper runs. An associated
 * asset of the required media type must pass, a missing one must throw, and content without an
 * overview element must return false.
 */
package org.syriro;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;
import org.wso2.carbon.registry.core.*;
import org.wso2.carbon.registry.core.jdbc.handlers.RequestContext;

public class AssociationValidatorTest {

    private static final String SWAGGER = "application/swagger+json";
    private static final String API = "<metadata><overview><name>PetStore</name></overview></metadata>";
    private final Registry registry = new Registry();
    private RequestContext context;

    /**
     * Re-puts all three resources on every call but leaves the associations list alone, so each
     * test adds its associations first; the context is kept in a field so a test can read the
     * properties validate set.
     */
    private boolean validate(String requiredMediaType, String content) {
        registry.put("/api", new Resource("application/xml", content.getBytes()));
        registry.put("/wsdl", new Resource("application/wsdl+xml", null));
        registry.put("/swagger", new Resource(SWAGGER, null));
        context = new RequestContext(registry, new ResourcePath("/api"), registry.getMetaData("/api"));
        AssociationValidator validator = new AssociationValidator();
        validator.init(Map.of("requiredAssetMediaType", requiredMediaType));
        return validator.validate(context);
    }

    @Test
    public void passesWithAnAssociatedAssetOfTheRequiredMediaType() {
        registry.addAssociation("/api", "/wsdl");
        registry.addAssociation("/api", "/swagger");
        assertTrue(validate(SWAGGER, API));
    }

    @Test
    public void takesTheOtherEndOfAnAssociationPointingAtTheResource() {
        // Only /swagger is the source here, so the test expects the validator to use whichever end
        // is not /api.
        registry.addAssociation("/swagger", "/api");
        assertTrue(validate(SWAGGER, API));
    }

    @Test
    public void refusesWithTheMessageOfTheRequiredMediaType() {
        registry.addAssociation("/api", "/wsdl");
        assertEquals("A swagger needs to be associated to do state transition.",
                assertThrows(RuntimeException.class, () -> validate(SWAGGER, API)).getMessage());
        // A media type other than swagger gets the generic message, which quotes the type inside
        // parentheses.
        assertEquals("Asset of mediaType ( application/pdf ) required to do state transition",
                assertThrows(RuntimeException.class, () -> validate("application/pdf", API)).getMessage());
    }

    @Test
    public void reportsAnInternalErrorWhenTheContentHasNoOverview() {
        assertFalse(validate(SWAGGER, "<metadata/>"));
        assertEquals("Internal Server Error.", context.getProperty("validationsMessage"));
    }
}
