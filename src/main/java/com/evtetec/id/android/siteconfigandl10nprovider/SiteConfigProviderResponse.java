/*
 * Carries one fetch result: the raw response headers, the body text and whether the server sent
 * new content.
 */
package com.evtetec.id.android.siteconfigandl10nprovider;

import java.util.Map;

import org.json.JSONObject;

public class SiteConfigProviderResponse {
    private static final String TAG = SiteConfigProviderResponse.class.getSimpleName();
    private Map<String, String> responseHeaders;
    private String response;
    private boolean modified;

    SiteConfigProviderResponse(Map<String, String> headers, String response, boolean modified) {
        this.responseHeaders = headers;
        this.response = response;
        this.modified = modified;
    }

    /**
     * Parses the text on each call; null text from a 304, or text that is not valid JSON, returns
     * null.
     */
    protected JSONObject getResponse() {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }

    protected Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    protected boolean isModified() { return modified; }
}
