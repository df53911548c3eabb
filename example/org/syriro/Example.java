// Example: plays the registry server's part for one state transition.
package org.syriro;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.wso2.carbon.registry.core.Registry;
import org.wso2.carbon.registry.core.Resource;
import org.wso2.carbon.registry.core.ResourcePath;
import org.wso2.carbon.registry.core.jdbc.handlers.RequestContext;

/**
 * Main expects the required media type in args[0], a file path in args[1] whose bytes become the
 * XML content stored at /api, and any further arguments as registry paths to associate from /api.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Registry registry = new Registry();
        Resource api = new Resource("application/xml", Files.readAllBytes(Path.of(args[1])));
        registry.put("/api", api);
        for (int i = 2; i < args.length; i++) {
            // Each extra argument serves as both the path and the media type of an empty resource,
            // so passing the same string as args[0] gives /api an associated asset of the required
            // type.
            registry.put(args[i], new Resource(args[i], null));
            registry.addAssociation("/api", args[i]);
        }
        AssociationValidator validator = new AssociationValidator();
        validator.init(Map.of("requiredAssetMediaType", args[0]));
        RequestContext context = new RequestContext(registry, new ResourcePath("/api"), api);
        try {
            // Two outcomes are reported apart, as the test expects: false with a reason left under
            // validationsMessage in the context, or a RuntimeException carrying the refusal
            // message.
            System.out.println(validator.validate(context) ? "Transition passed."
                    : "Transition not passed: " + context.getProperty("validationsMessage"));
        } catch (RuntimeException e) {
            System.out.println("Transition refused: " + e.getMessage());
        }
    }
}
