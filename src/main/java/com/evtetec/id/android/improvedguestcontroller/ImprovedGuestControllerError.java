package com.evtetec.id.android.improvedguestcontroller;

import com.android.volley.VolleyError;
import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONObject;

/**
 * A failed guest-service call read from its answer: the key error (the first error of the
 * answer's key category) with its code and category. A call that failed before any answer
 * (no network, timeout) has the code of its Volley error's kind.
 */
@DIDInternalElement
public class ImprovedGuestControllerError {

    public static final String CONNECTIVITY_ERROR = "CONNECTIVITY_ERROR";

    private final VolleyError volleyError;
    private final int statusCode;
    private String keyErrorCode;
    private String keyErrorCategory;
    private String message;

    public ImprovedGuestControllerError(VolleyError error) {
        volleyError = error;
        statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
        if (error == null) return;
        message = error.getMessage();
        if (error.networkResponse == null) {
            keyErrorCode = CONNECTIVITY_ERROR;
            return;
        }
        JSONObject body = DIDNetworkResponseUtils.getJSONObjectFromResponseSilently(error.networkResponse);
        JSONObject errorObject = body != null ? body.optJSONObject("error") : null;
        if (errorObject != null) {
            keyErrorCategory = errorObject.optString("keyCategory", null);
            JSONObject keyError = keyErrorCategory != null
                    ? new GuestControllerErrors(errorObject).getFirstErrorMatchingCategory(keyErrorCategory) : null;
            if (keyError == null) {
                keyError = errorObject.optJSONArray("errors") != null ? errorObject.optJSONArray("errors").optJSONObject(0) : null;
            }
            if (keyError != null) {
                keyErrorCode = keyError.optString("code", null);
                if (keyErrorCategory == null) keyErrorCategory = keyError.optString("category", null);
                message = keyError.optString("developerMessage", message);
            }
        }
    }

    /** The answer was a 2xx without an error (Volley failed only on its body). */
    public boolean isSuccess() {
        return volleyError != null && keyErrorCode == null && statusCode >= 200 && statusCode < 300;
    }

    public String getKeyErrorCode() {
        return keyErrorCode;
    }

    public String getKeyErrorCategory() {
        return keyErrorCategory;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
