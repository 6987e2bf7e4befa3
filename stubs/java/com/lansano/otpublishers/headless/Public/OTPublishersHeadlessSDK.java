// Stand-in for the OneTrust headless publishers SDK (renamed com.lansano here; not served by any registry): only the members this app calls.
package com.lansano.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts for any non-empty domain id (offline: no consent data is downloaded) and fails for an
 * empty one. The preference center has no screen here: showing it counts as opened and dismissed
 * at once with no change, so the stored consent stays as it is.
 */
public class OTPublishersHeadlessSDK {

    private final Context context;
    private final List<OTEventListener> listeners = new ArrayList<>();
    private boolean started;
    private String domainId;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context;
    }

    public void startSDK(String domainUrl, String domainId, String languageCode, OTSdkParams params, OTCallback callback) {
        if (domainId == null || domainId.isEmpty()) {
            started = false;
            if (callback != null) callback.onFailure(new OTResponse("OneTrust", 1, "Missing domain identifier", null));
            return;
        }
        this.domainId = domainId;
        started = true;
        if (callback != null) callback.onSuccess(new OTResponse("OneTrust", 0, "SDK started", null));
    }

    public boolean isStarted() {
        return started;
    }

    public void addEventListener(OTEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void showPreferenceCenterUI(FragmentActivity activity, OTConfiguration configuration) {
        if (!started) return;
        List<OTEventListener> current = new ArrayList<>(listeners);
        for (OTEventListener listener : current) listener.onShowPreferenceCenter();
        for (OTEventListener listener : current) listener.onHidePreferenceCenter();
        for (OTEventListener listener : current) listener.allSDKViewsDismissed("preferenceCenterClose");
    }

    /** The script a web view runs to receive the consent; empty until started. */
    public String getOtConsentJSForWebView() {
        if (!started) return "";
        return "window.OneTrustStub = window.OneTrustStub || {}; window.OneTrustStub.domainId = '" + domainId + "';";
    }
}
