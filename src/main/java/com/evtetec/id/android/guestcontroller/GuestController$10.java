package com.evtetec.id.android.guestcontroller;

import android.os.Handler;

import com.android.volley.Response;
import com.evtetec.id.android.DIDGuest;
import com.evtetec.id.android.DIDGuestProfile;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDSessionManagerFailure;
import com.evtetec.id.android.DIDSessionManagerUnrecoverableFailure;
import com.evtetec.id.android.IDIDSessionManager;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerResponse;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategy;
import com.evtetec.id.android.log.DIDTracker;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Success listener for setProfile. It adopts the returned etag, merges the data into DIDGuest,
 * persists the merged guest JSON, then posts success to the main thread.
 */
class GuestController$10 implements Response.Listener<ImprovedGuestControllerResponse> {
    final GuestController controller;
    final DIDGuestProfile profile;
    final DIDGuestDataStorageStrategy storage;
    final IDIDSessionManager.RequestSuccess successAction;
    final IDIDSessionManager.RequestFailure failureAction;
    final DIDTracker didTracker;
    final String correlationId;

    GuestController$10(GuestController controller, DIDGuestProfile profile, DIDGuestDataStorageStrategy storage, IDIDSessionManager.RequestSuccess successAction, IDIDSessionManager.RequestFailure failureAction, DIDTracker didTracker, String correlationId) {
        this.controller = controller;
        this.profile = profile;
        this.storage = storage;
        this.successAction = successAction;
        this.failureAction = failureAction;
        this.didTracker = didTracker;
        this.correlationId = correlationId;
    }

    @Override
    public void onResponse(final ImprovedGuestControllerResponse response) {
        String errorCode = null;
        String errorCategory = null;
        String errorMessage = null;
        boolean success = true;

        try {
            JSONObject data = response.getData();
            // getString throws when "etag" is absent, and a null data object throws as well. Both
            // end in the catch block as an unrecoverable failure.
            String newEtag = data.getString("etag");
            if (!newEtag.equals(this.profile.getEtag())) {
                this.profile.setEtag(newEtag);
            }

            String jsonResponse = data instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject)data, 2) : data.toString(2);
            DIDLogger.i(GuestController.TAG, String.format("GuestController Response:\n%s", jsonResponse));
            DIDGuest guest = DIDGuest.getInstance();
            guest.update(data);
            DIDGuestDataStorageStrategy storageStrategy = this.storage;
            JSONObject guestJSON = guest.getGuestJSON();
            // Storage receives the whole merged guest from DIDGuest, updated just above, not only
            // the response data.
            storageStrategy.setGuestData(guestJSON instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject)guestJSON) : guestJSON.toString());
            if (this.successAction != null) {
                (new Handler(this.controller.context.getMainLooper())).post(new GuestController$10$1(this));
            }
        } catch (Exception e) {
            DIDLogger.logException(GuestController.TAG, e);
            DIDSessionManagerFailure failure = new DIDSessionManagerUnrecoverableFailure(e.toString(), e.getMessage());
            success = false;
            errorCategory = failure.getKeyErrorCategory();
            errorCode = failure.getKeyErrorCode();
            errorMessage = e.getMessage();
            if (this.failureAction != null) {
                (new Handler(this.controller.context.getMainLooper())).post(new GuestController$10$2(this, failure));
            }
        } finally {
            // Runs on every path. On success the code, category and message passed here are all
            // null.
            this.didTracker.trackError(this.correlationId, errorCode, errorCategory, errorMessage);
            this.didTracker.logTimedEvent(this.correlationId, success);
        }
    }
}
