package com.evtetec.id.android;

import android.content.Context;

import com.evtetec.dtss.unid.Controller;
import com.evtetec.dtss.unid.UnauthenticatedId;

import org.json.JSONObject;

/**
 * Keeps the unauthenticated id (UNID) service's audience in step with the signed-in guest of the
 * older session layer: each guest change is handed to the UNID controller of the configured
 * client, created on first use.
 */
public class DIDUnidController implements Controller.Callback {

    private static final String TAG = "DIDUnidController";
    private static DIDUnidController instance;

    private Controller controller;
    private JSONObject lastGuest;

    private DIDUnidController() {
    }

    public static synchronized DIDUnidController getInstance() {
        if (instance == null) {
            instance = new DIDUnidController();
        }
        return instance;
    }

    /** An empty guest JSON (nobody signed in) is handed on as a null audience. */
    public synchronized void setGuest(JSONObject guest, Context context) {
        lastGuest = DIDUtils.isNullOrEmpty(guest) ? null : guest;
        if (DIDUtils.isNullOrEmpty(DIDSessionConfig.getClientId())) {
            DIDLogger.w(TAG, "No client id; UNID audience not updated");
            return;
        }
        if (controller == null) {
            controller = new Controller(DIDSessionConfig.getClientId(), DIDSessionConfig.getEnv(), null,
                    context.getApplicationContext(), this);
        }
        controller.updateAudience(lastGuest, context.getApplicationContext());
    }

    /** The guest last handed on, or null. */
    public synchronized JSONObject getGuest() {
        return lastGuest;
    }

    @Override
    public void onInit(boolean enabled) {
        DIDLogger.d(TAG, "UNID enabled: " + enabled);
    }

    @Override
    public void onSendSuccess(UnauthenticatedId data) {
        DIDLogger.d(TAG, "UNID sent");
    }

    @Override
    public void onSendFailure(String error) {
        DIDLogger.w(TAG, "UNID not sent: " + error);
    }
}
