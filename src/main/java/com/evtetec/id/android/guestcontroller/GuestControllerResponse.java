package com.evtetec.id.android.guestcontroller;

import com.evtetec.id.android.processor.DIDInternalElement;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An answer of the guest service: {"data": ..., "error": {"keyCategory": ..., "errors": [...]}},
 * with the HTTP status and headers. Made by Gson from the answer, then filled in from the raw JSON.
 */
@DIDInternalElement
public class GuestControllerResponse {

    private transient JSONObject data;
    private transient JSONObject raw;
    private transient Map<String, String> headers;
    private transient int statusCode;

    public boolean hasData() {
        return data != null;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getRaw() {
        return raw;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The code of the answer's key error: the first error of the key category, else the first
     * error; null when the answer has none.
     */
    public String getKeyError() {
        JSONObject error = raw != null ? raw.optJSONObject(GuestController.ERROR) : null;
        if (error == null) return null;
        JSONArray errors = error.optJSONArray(GuestController.ERROR_ERRORS);
        if (errors == null || errors.length() == 0) return null;
        String keyCategory = error.optString(GuestController.ERROR_KEY_CATEGORY, null);
        for (int i = 0; i < errors.length(); i++) {
            JSONObject e = errors.optJSONObject(i);
            if (e != null && keyCategory != null && keyCategory.equals(e.optString(GuestController.ERROR_CATEGORY))) {
                return e.optString(GuestController.ERROR_CODE, null);
            }
        }
        JSONObject first = errors.optJSONObject(0);
        return first != null ? first.optString(GuestController.ERROR_CODE, null) : null;
    }
}
