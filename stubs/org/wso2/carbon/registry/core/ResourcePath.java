// Stand-in for the registry server's ResourcePath.
package org.wso2.carbon.registry.core;

public record ResourcePath(String path) {

    public String getPath() {
        return path;
    }
}
