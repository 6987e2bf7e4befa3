package com.evtetec.id.android.guestcontroller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONObject;

/**
 * A failed guest-service call with the service's key error code. A plain Volley error without an
 * answer body has no key error code.
 */
@DIDInternalElement
public class GuestControllerError extends VolleyError {

    private String keyErrorCode;
    private GuestControllerResponse response;

    public GuestControllerError(String keyErrorCode) {
        super(keyErrorCode);
        this.keyErrorCode = keyErrorCode;
    }

    /** Reads the key error from the error's answer, if it has one. */
    public GuestControllerError(VolleyError error) {
        super(error != null ? error.networkResponse : null);
        if (error instanceof GuestControllerError) {
            keyErrorCode = ((GuestControllerError) error).keyErrorCode;
            response = ((GuestControllerError) error).response;
        } else if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                JSONObject raw = new JSONObject(new String(error.networkResponse.data,
                        HttpHeaderParser.parseCharset(error.networkResponse.headers)));
                GuestControllerResponse parsed = new GuestControllerResponse();
                parsed.setRaw(raw);
                parsed.setData(raw.optJSONObject(GuestController.DATA));
                parsed.setStatusCode(error.networkResponse.statusCode);
                parsed.setHeaders(error.networkResponse.headers);
                response = parsed;
                keyErrorCode = parsed.getKeyError();
            } catch (Exception ignored) {
                // not a guest-service answer
            }
        }
    }

    public GuestControllerError(String keyErrorCode, VolleyError cause) {
        super(cause != null ? cause.networkResponse : null);
        this.keyErrorCode = keyErrorCode;
    }

    public String getKeyErrorCode() {
        return keyErrorCode;
    }

    public GuestControllerResponse getResponse() {
        return response;
    }

    public void setResponse(GuestControllerResponse response) {
        this.response = response;
    }

    /** A 2xx answer without a key error: Volley saw an error only because the body was unexpected. */
    public boolean isSuccess() {
        return keyErrorCode == null && networkResponse != null
                && networkResponse.statusCode >= 200 && networkResponse.statusCode < 300;
    }

    @Override
    public String getMessage() {
        return keyErrorCode != null ? keyErrorCode : super.getMessage();
    }
}
