package com.evtetec.id.android.guestcontroller;

import com.evtetec.id.android.processor.DIDInternalElement;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Success or error of an API-key fetch, as a guest-service answer: a key arrives as
 * {"data": {"apiKey": key}}.
 */
@DIDInternalElement
interface GuestControllerCallback extends GuestController.ApiKeyResponse {

    void error(GuestControllerError error);

    void success(GuestControllerResponse response);

    @Override
    default void onComplete(String apiKey, String error) {
        if (apiKey != null) {
            GuestControllerResponse response = new GuestControllerResponse();
            JSONObject data = new JSONObject();
            try {
                data.put("apiKey", apiKey);
            } catch (Exception ignored) {
                // a String value always fits
            }
            response.setData(data);
            response.setStatusCode(HttpURLConnection.HTTP_OK);
            success(response);
        } else {
            error(new GuestControllerError(error));
        }
    }
}
