package com.evtetec.id.android.guestcontroller;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtetec.id.android.DIDGuestProfile;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.IDIDSessionManager;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerError;
import com.evtetec.id.android.log.DIDTracker;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Error listener for setProfile. It logs the server's error body, adopts any etag the body
 * carries, and posts the failure to the main thread.
 */
class GuestController$9 implements Response.ErrorListener {
    final GuestController controller;
    final DIDGuestProfile profile;
    final IDIDSessionManager.RequestFailure failureAction;
    final DIDTracker didTracker;
    final String correlationId;

    GuestController$9(GuestController controller, DIDGuestProfile profile, IDIDSessionManager.RequestFailure failureAction, DIDTracker didTracker, String correlationId) {
        this.controller = controller;
        this.profile = profile;
        this.failureAction = failureAction;
        this.didTracker = didTracker;
        this.correlationId = correlationId;
    }

    public void onErrorResponse(final VolleyError error) {
        String errorCode = null;
        String errorCategory = null;
        boolean success = false;

        try {
            final ImprovedGuestControllerError guestControllerError = new ImprovedGuestControllerError(error);
            success = guestControllerError.isSuccess();
            errorCode = guestControllerError.getKeyErrorCode();
            errorCategory = guestControllerError.getKeyErrorCategory();
            // networkResponse is null when no HTTP response arrived. The resulting exception is
            // handled by the catch block below.
            byte[] data = error.networkResponse.data;
            // The charset comes from the Content-Type header, with Volley's default used when none
            // is named.
            String charset = HttpHeaderParser.parseCharset(error.networkResponse.headers);
            JSONObject jsonError = JSONObjectInstrumentation.init(new String(data, charset));
            String jsonResponse = jsonError instanceof JSONObject?JSONObjectInstrumentation.toString((JSONObject)jsonError, 2):jsonError.toString(2);
            DIDLogger.e(GuestController.TAG, String.format("ERROR*** setEditableProfileFields FAILED:\n%s", jsonResponse));
            JSONObject dataObject = jsonError.optJSONObject("data");
            JSONObject errorObject = jsonError.optJSONObject("error");
            if(dataObject != null) {
                // optString gives "" when the data object has no etag, and that empty value then
                // replaces the profile's etag.
                String newEtag = dataObject.optString("etag");
                if(!newEtag.equals(this.profile.getEtag())) {
                    this.profile.setEtag(newEtag);
                }
            }

            String errorString = null;
            if(errorObject != null) {
                errorString = errorObject instanceof JSONObject?JSONObjectInstrumentation.toString((JSONObject)errorObject, 2):errorObject.toString(2);
            }

            DIDLogger.wtf(GuestController.TAG, String.format("*** setEditableProfileFields failed:\n%s", errorString));
            if(this.failureAction != null) {
                // The timed event is logged as failed once the failure action is notified
                success = false;
                (new Handler(this.controller.context.getMainLooper())).post(new GuestController$9$1(this, guestControllerError));
            }
        } catch (Exception e) {
            // In this path the exception message is tracked as the code and its toString as the
            // category.
            success = false;
            errorCode = e.getMessage();
            errorCategory = e.toString();
            DIDLogger.logException(GuestController.TAG, e);
            (new Handler(this.controller.context.getMainLooper())).post(new GuestController$9$2(this, e));
        } finally {
            // No message is tracked on this path.
            this.didTracker.trackError(this.correlationId, errorCode, errorCategory, null);
            this.didTracker.logTimedEvent(this.correlationId, success);
        }
    }
}
