/*
 * Wraps a guest-service answer as its parsed JSON body, HTTP status code and headers. The Volley
 * constructor passes the parsed response to the main constructor. That constructor replaces a null
 * body with an empty object, so getData and getError can read it without a null check. Both return
 * null when their key is absent or is not an object.
 */
package com.evtetec.id.android.improvedguestcontroller;

import com.android.volley.NetworkResponse;
import com.evtetec.id.android.processor.DIDInternalElement;

import java.util.Map;

import org.json.JSONObject;

/** An answer of the guest service: its "data" and "error" objects, status and headers. */
@DIDInternalElement
public class ImprovedGuestControllerResponse {

    private final JSONObject body;
    private final int statusCode;
    private final Map<String, String> headers;

    public ImprovedGuestControllerResponse(NetworkResponse response) {
        this(DIDNetworkResponseUtils.getJSONObjectFromResponseSilently(response), response.statusCode, response.headers);
    }

    public ImprovedGuestControllerResponse(JSONObject body, int statusCode, Map<String, String> headers) {
        this.body = body != null ? body : new JSONObject();
        this.statusCode = statusCode;
        // Headers are kept as given, null included.
        this.headers = headers;
    }

    /** The "data" object, or null. */
    public JSONObject getData() {
        return body.optJSONObject("data");
    }

    /** The "error" object, or null. */
    public JSONObject getError() {
        return body.optJSONObject("error");
    }

    public JSONObject getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
