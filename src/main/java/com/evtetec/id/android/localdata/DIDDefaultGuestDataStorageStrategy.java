/*
 * Keeps per-client session values in a SharedPreferences file named did_local_data, and keeps the
 * DIDGuest singleton in step with the stored guest record. Every stored key has the prefix
 * did.session. added to it. The guest key and trust-state key are built from the current client
 * id, for example "abc.guest" and "abc.ts" for client "abc". setData, getData and clearData take a
 * DIDLocalData whose JSON keys name the values to write, read or remove. Writing or clearing the
 * guest key also updates DIDGuest.
 */
package com.evtetec.id.android.localdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.evtetec.id.android.DIDGuest;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDSessionConfig;
import com.evtetec.id.android.DIDUtils;
import com.evtetec.id.android.annotation.DIDTrace;
import com.evtetec.id.android.fingerprint.DIDFingerprintSupport;
import com.evtetec.id.android.processor.DIDInternalElement;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the default implementation of {@link DIDGuestDataStorageStrategy} which will store data locally to the clientId. This strategy uses {@link SharedPreferences}.
 *
 */
@DIDInternalElement
public class DIDDefaultGuestDataStorageStrategy implements DIDGuestDataStorageStrategy {

    private static final String TAG = DIDDefaultGuestDataStorageStrategy.class.getSimpleName();

    /**
     * This holds the one shared instance. It is created on the first getInstance call, and the
     * Context passed to later calls is ignored.
     */
    private static DIDDefaultGuestDataStorageStrategy instance;
    private final SharedPreferences sharedPreferences;

    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";

    private static final String TRUST_STATE_DATA_KEY = "ts";

    /**
     * This prefix is added to each key this class writes. Callers pass keys without it.
     */
    @VisibleForTesting
    static final String PREF_PREFIX = "did.session.";

    @VisibleForTesting
    static final String DID_LOCAL_DATA_PREF = "did_local_data";

    private DIDDefaultGuestDataStorageStrategy(Context context) {
        sharedPreferences = EncryptedSharedPreferences.getSharedPreferences(context, DID_LOCAL_DATA_PREF);
    }

    @DIDInternalElement
    public static DIDDefaultGuestDataStorageStrategy getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new DIDDefaultGuestDataStorageStrategy(applicationContext);
        }
        return instance;
    }

    @DIDTrace
    @DIDInternalElement
    @Override
    public void setData(Context applicationContext, DIDLocalData data) {
        DIDLogger.d(TAG, "setData() called.");
        JSONObject jObj = data.getData();
        // If there is no data object or it is empty, the method writes nothing.
        if (DIDUtils.isNullOrEmpty(jObj)) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Iterator<String> keys = jObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // The guest record does not go through this editor. setGuestData also updates
                // DIDGuest and commits its own separate edit.
                if (key.equals(getGuestDataKey())) {
                    setGuestData(jObj.getString(key));
                } else if (!jObj.isNull(key)) {
                    String jsonString = jObj.getString(key);
                    // A password is stored only in its fingerprint-encrypted form. If encryption
                    // returns null, nothing is written and any earlier stored value stays.
                    if(key.equals(PASSWORD_KEY)){
                        jsonString = encryptWithFingerprint(applicationContext, jsonString);
                    }
                    if(jsonString != null) {
                        editor.putString(PREF_PREFIX + key, jsonString);
                    }
                } else {
                    // A JSON null value deletes the stored key instead of storing the text "null".
                    editor.remove(PREF_PREFIX + key);
                }
            } catch (JSONException e) {
                // A bad value is logged and skipped, and the other keys are still written.
                DIDLogger.logException(TAG, e);
            }
        }
        editor.apply();
    }

    @DIDInternalElement
    @Override
    public DIDLocalData getData(DIDLocalData localData) {
        DIDLogger.d(TAG, "getData() called.");
        JSONObject jObj = localData.getData();
        if (DIDUtils.isNullOrEmpty(jObj)) return localData;
        Iterator<String> keys = jObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // For the trust-state key, the result is the later of two times: the stored time and
            // the high-trust time on the current token. For example, a stored 1000 and a token
            // 2000 give 2000, returned in ISO 8601 form.
            if(key.equals(getTrustStateDataKey())) {
                long highTrustSP = DIDUtils.toUnixTime(sharedPreferences.getString(PREF_PREFIX + key, ""));
                long highTrustTS = DIDGuest.getInstance().getTokenInternal().getHighTrust();
                localData.setData(key, DIDUtils.toISO8601Time(Math.max(highTrustSP, highTrustTS)));
            } else {
                // A requested key that was never stored comes back as an empty string, not null.
                String jsonString = sharedPreferences.getString(PREF_PREFIX + key, "");
                localData.setData(key, jsonString);
            }
        }
        return localData;
    }

    @DIDInternalElement
    @Override
    public void clearData(DIDLocalData localData) {
        DIDLogger.d(TAG, "clearData() called.");
        JSONObject jObj = localData.getData();
        if (DIDUtils.isNullOrEmpty(jObj)) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Iterator<String> keys = jObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.remove(PREF_PREFIX + key);
            // Clearing the guest key also resets the DIDGuest singleton with null, so memory
            // matches storage.
            if (key.equals(getGuestDataKey())) {
                try {
                    DIDGuest.getInstance().update(null);
                } catch (DIDGuest.GuestException e) {
                    DIDLogger.logException(TAG, e);
                }
            }
        }
        editor.apply();
    }

    private String encryptWithFingerprint(Context applicationContext, String password){
        DIDFingerprintSupport didFingerprintSupport = null;
        String encryptedPassword = null;
        // Fingerprint support is only looked up on API level M or higher. On older devices the
        // method logs an error and returns null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            didFingerprintSupport = DIDFingerprintSupport.get(applicationContext);
        }
        if(didFingerprintSupport != null) {
            encryptedPassword = didFingerprintSupport.encryptAfterAuthenticate(password);
        } else {
            DIDLogger.e(TAG, "Unable to encrypt and store password.  Fingerprint support not available.");
        }
        return encryptedPassword;
    }

    private String getGuestDataKey() {
        // Example: for client "abc" this returns "abc.guest", which is stored as
        // "did.session.abc.guest".
        String clientId = DIDSessionConfig.getClientId();
        return clientId + ".guest";
    }

    private String getTrustStateDataKey(){
        String clientId = DIDSessionConfig.getClientId();
        return clientId + "." + TRUST_STATE_DATA_KEY;
    }

    @DIDInternalElement
    @Override
    public void clearSessionData() {
        Map<String, ?> map = sharedPreferences.getAll();
        if (map.isEmpty()) return;
        String clientId = DIDSessionConfig.getClientId();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : map.keySet()) {
            // This is a substring match, so it removes every key that contains the client id
            // anywhere. That includes the guest and trust-state keys.
            if (key.contains(clientId)) {
                editor.remove(key);
            }
        }
        editor.apply();
        // DIDGuest is reset only after the preference removals have been applied.
        try {
            DIDGuest.getInstance().update(null);
        } catch (DIDGuest.GuestException e) {
            DIDLogger.logException(TAG, e);
        }
    }

    @DIDInternalElement
    @Override
    public JSONObject getGuestData() {
        String key = PREF_PREFIX + getGuestDataKey();
        String jsonString = sharedPreferences.getString(key, null);
        // Returns null when there is no stored guest record, when it is empty, and when it does
        // not parse as JSON.
        if (DIDUtils.isNullOrEmpty(jsonString)) return null;
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(jsonString);
        } catch (JSONException e) {
            DIDLogger.logException(TAG, e);
        }
        return jObj;
    }

    @DIDTrace
    @DIDInternalElement
    @Override
    public void setGuestData(String jsonData) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null or empty argument deletes the stored guest record and leaves DIDGuest unchanged.
        if (DIDUtils.isNullOrEmpty(jsonData)) {
            editor.remove(PREF_PREFIX + getGuestDataKey());
        } else {
            JSONObject guestJSON = null;
            try {
                guestJSON = new JSONObject(jsonData);
            } catch (JSONException e) {
                // If parsing fails, guestJSON stays null, and that null is still passed to update.
                e.printStackTrace();
            }
            try {
                DIDGuest.getInstance().update(guestJSON, true);
            } catch (DIDGuest.GuestException e) {
                e.printStackTrace();
            }
            String key = PREF_PREFIX + getGuestDataKey();
            // The value stored is DIDGuest's own JSON after the update, not the jsonData string
            // that was passed in.
            JSONObject guestObj = DIDGuest.getInstance().getGuestJSON();
            String value = guestObj.toString();
            editor.putString(key, value);
        }
        editor.apply();
    }

    @DIDInternalElement
    @Override
    public void clearDataAndLogout() {
        // Does the same as clearSessionData, with no extra logout steps.
        clearSessionData();
    }

    @DIDInternalElement
    @Override
    public void removeAccountCache(){

    }

}
