// Stand-in for the OneTrust headless publishers SDK (renamed com.lansano here; not served by any registry): only the members this app calls.
package com.lansano.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts for any non-empty domain id (offline: no consent data is downloaded) and fails for an
 * empty one. The preference center is a plain dialog with the one choice the app reads back: the
 * sale of personal data, kept as the IAB US privacy string ("IABUSPrivacy_String") in the app's
 * default preferences, as the SDK keeps it. Confirming saves the choice; either way the views are
 * dismissed.
 */
public class OTPublishersHeadlessSDK {

    private static final String US_PRIVACY = "IABUSPrivacy_String";
    private static final String OPT_IN = "1YNY";
    private static final String OPT_OUT = "1YYY";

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
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // the app may ask from any thread; the dialog shows on the screen's own
        activity.runOnUiThread(() -> {
            CheckBox sale = new CheckBox(activity);
            sale.setText("Allow the sale of my personal information");
            sale.setChecked(!OPT_OUT.equals(preferences.getString(US_PRIVACY, "")));
            new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setView(sale)
                .setPositiveButton("Confirm my choices", (dialog, which) ->
                        preferences.edit().putString(US_PRIVACY, sale.isChecked() ? OPT_IN : OPT_OUT).commit())
                .setOnDismissListener(dialog -> {
                    for (OTEventListener listener : current) listener.onHidePreferenceCenter();
                    for (OTEventListener listener : current) listener.allSDKViewsDismissed("preferenceCenterClose");
                })
                .show();
            for (OTEventListener listener : current) listener.onShowPreferenceCenter();
        });
    }

    /** The script a web view runs to receive the consent; empty until started. */
    public String getOtConsentJSForWebView() {
        if (!started) return "";
        return "window.OneTrustStub = window.OneTrustStub || {}; window.OneTrustStub.domainId = '" + domainId + "';";
    }
}
