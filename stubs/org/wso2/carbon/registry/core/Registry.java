// Stand-in for the registry server's Registry, kept in memory.
package org.wso2.carbon.registry.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Registry {

    private final Map<String, Resource> resources = new HashMap<>();
    private final List<Association> associations = new ArrayList<>();

    public void put(String path, Resource resource) {
        resources.put(path, resource);
    }

    /**
     * Takes no association type, unlike the registry's addAssociation, which needs one as a third
     * argument.
     */
    public void addAssociation(String sourcePath, String destinationPath) {
        associations.add(new Association(sourcePath, destinationPath));
    }

    public Association[] getAllAssociations(String path) {
        return associations.stream()
                .filter(a -> a.getSourcePath().equals(path) || a.getDestinationPath().equals(path))
                .toArray(Association[]::new);
    }

    public Resource getMetaData(String path) {
        return resources.get(path);
    }
}
