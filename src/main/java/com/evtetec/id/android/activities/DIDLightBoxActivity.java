package com.evtetec.id.android.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.id.android.DIDException;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDRequest;
import com.evtetec.id.android.DIDResponse;
import com.evtetec.id.android.DIDSessionDelegateManager;
import com.evtetec.id.android.log.DIDEventParams;

/**
 * The screen of the identity service's web login pages (login, registration, profile). The web
 * light box is not part of this build: the screen answers its request with LIGHTBOX_UNAVAILABLE
 * and closes, so the session delegate hears onError and nothing changes.
 */
public class DIDLightBoxActivity extends FragmentActivity {

    public static final String LIGHTBOX_UNAVAILABLE = "LIGHTBOX_UNAVAILABLE";
    static final String REQUEST_EXTRA = "com.evtetec.id.android.REQUEST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DIDLightBoxInteractionLifecycle.LightBoxInteractionStatus status =
                DIDLightBoxInteractionLifecycle.getInstance().getLightBoxInteractionStatus();
        status.setLoadingPage(true);
        try {
            Object extra = getIntent().getSerializableExtra(REQUEST_EXTRA);
            DIDRequest request = extra instanceof DIDRequest ? (DIDRequest) extra : new DIDRequest(0, null);
            DIDLogger.w(getClass().getSimpleName(), "Login screens are not available: " + request);
            DIDSessionDelegateManager.getInstance().sendResponse(this, new DIDResponse(request,
                    DIDEventParams.LOGIN_EXCEPTION, new DIDException(LIGHTBOX_UNAVAILABLE, "Login screens are not available")));
        } finally {
            status.setLoadingPage(false);
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
