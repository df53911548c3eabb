// Stand-in for the registry server's Association.
package org.wso2.carbon.registry.core;

public record Association(String sourcePath, String destinationPath) {

    public String getSourcePath() {
        return sourcePath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }
}
