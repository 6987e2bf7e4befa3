// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass), which no registry serves: only the members this project calls, written from its callers.
package com.adobe.adobepass.accessenabler.models;

/** The answer to a getMetadata call; null when the value is unknown. */
public class MetadataStatus {
    private final String simpleResult;

    public MetadataStatus(String simpleResult) {
        this.simpleResult = simpleResult;
    }

    public String getSimpleResult() {
        return simpleResult;
    }
}
