// Stand-in for the registry server's Resource.
package org.wso2.carbon.registry.core;

public record Resource(String mediaType, byte[] content) {

    public String getMediaType() {
        return mediaType;
    }

    public Object getContent() {
        return content;
    }
}
