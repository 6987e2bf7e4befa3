package com.evtetec.id.android.guestcontroller;

import com.android.volley.Response;
import com.evtetec.id.android.DIDGuest;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategy;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Success listener for updateGuest.
 */
final class GuestController$5 implements Response.Listener<GuestControllerResponse> {
    final DIDGuestDataStorageStrategy storage;
    final GuestController.GuestControllerListener listener;

    GuestController$5(DIDGuestDataStorageStrategy storage, GuestController.GuestControllerListener listener) {
        this.storage = storage;
        this.listener = listener;
    }

    public void onResponse(GuestControllerResponse response) {
        // A response without data skips the guest and storage update, but the listener is still
        // called.
        if(response.hasData()) {
            try {
                DIDGuest guest = DIDGuest.getInstance();
                guest.update(response.getData());
                DIDGuestDataStorageStrategy storageStrategy = this.storage;
                JSONObject guestJSON = guest.getGuestJSON();
                storageStrategy.setGuestData(guestJSON instanceof JSONObject?JSONObjectInstrumentation.toString((JSONObject)guestJSON):guestJSON.toString());
            } catch (DIDGuest.GuestException e) {
                DIDLogger.logException(GuestController.TAG, e);
            }
        }

        this.listener.onResponse(response);
    }
}
