package com.evtetec.id.android;

import androidx.annotation.Nullable;

import com.evtetec.id.android.annotation.DIDTrace;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategy;
import com.evtetec.id.android.localdata.DIDLocalData;
import com.evtetec.id.android.processor.DIDInternalElement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Utility class holding methods related to authenticator data.
 */
@DIDInternalElement
public class DIDAuthenticatorUtils {

    private static final String TAG = "DIDAuthenticatorUtils";

    private static final String KEYS = "keys";

    /**
     * Matching is by exact string, so case and spelling must match the stored authenticator value.
     */
    @SuppressWarnings("serial")
    private static final Set<String> EXTERNAL_AUTHENTICATORS = new HashSet<String>(Arrays.asList(
        "mobile_social",
        "facebook_token",
        "google_token",
        "google_token_v3",
        "amazon_token",
        "gamenetwork"
    ));

    /**
     * Retrieves only the authenticator key.  This is the key that is used for 
     * storing/retrieving the authenticator data from local storage.
     *
     * @return The key used for the authenticator data in local storage
     */
    protected static String retrieveAuthenticatorKey() {
        StringBuilder builder = new StringBuilder();

        // Produces "<clientId>.auth". For example, client id "abc" gives "abc.auth". A null client
        // id is appended as the text "null".
        builder.append(DIDSessionConfig.getClientId());
        builder.append(".");
        builder.append("auth");

        return builder.toString();
    }

    /**
     * Creates only the authenticator key within the keys object, with an empty value.
     *
     * @return A string containing the JSON of the authenticator "keys" object used for retrieval.
     */
    private static String createRawAuthenticatorRetrievalKey() {
        String authenticatorKey = retrieveAuthenticatorKey();

        JSONObject data = new JSONObject();
        JSONObject keys = new JSONObject();

        try {
            // The value is left empty because a retrieval key only needs the key names. The result
            // looks like {"keys":{"abc.auth":""}}.
            keys.put(authenticatorKey, "");
            data.put(KEYS, keys);
        } catch (Exception e) {
            // On failure the partly built object is still serialized, possibly as "{}", instead of
            // aborting.
            DIDLogger.logException(TAG, e);
        }

        return data.toString();
    }

    /**
     * Creates an authenticator data key usable to retrieve the authenticator data previously stored
     * in device storage.
     *
     * @return the authenticator retrieval key, or null if it could not be created.
     */
    @Nullable
    protected static DIDLocalData createAuthenticatorRetrievalKey() {
        // Stays null when DIDLocalData rejects the raw JSON, so callers must handle null.
        DIDLocalData key = null;

        try {
            String rawKey = createRawAuthenticatorRetrievalKey();
            key = new DIDLocalData(rawKey);
        } catch (DIDLocalData.LocalDataException e) {
            DIDLogger.logException(TAG, e);
        }

        return key;
    }

    /**
     * Creates only the authenticator data contained within the "keys" object.
     *
     * @return A string containing the JSON of the authenticator "keys" object that will be persisted in shared storage.
     */
    private static String createRawAuthenticatorData() {
        String authenticatorKey = retrieveAuthenticatorKey();
        String authenticatorValue = DIDGuest.getInstance().getTokenInternal().getAuthenticator();

        JSONObject data = new JSONObject();
        JSONObject keys = new JSONObject();

        try {
            // With org.json, putting a null value removes the entry, leaving "keys" empty.
            keys.put(authenticatorKey, authenticatorValue);
            data.put(KEYS, keys);
        } catch (Exception e) {
            DIDLogger.logException(TAG, e);
        }

        return data.toString();
    }

    /**
     * Creates the authenticator data that will be stored in device shared storage.
     *
     * @return the authenticator data, or null if it could not be created
     */
    @DIDInternalElement
    @Nullable
    public static DIDLocalData createAuthenticatorData() {
        DIDLocalData data = null;

        try {
            data = new DIDLocalData(createRawAuthenticatorData());
        } catch (DIDLocalData.LocalDataException e) {
            DIDLogger.logException(TAG, e);
        }

        return data;
    }

    /**
     * Determines if Authenticator data exists in local storage and is set to an external authenticator.
     *
     * @param dataAccess The storage to read the authenticator data from.
     *
     * @return True if authenticator data exists and the value represents an external authenticator type, false otherwise
     */
    @DIDTrace
    @DIDInternalElement
    public static boolean isAuthenticatedViaSocial(@Nullable DIDGuestDataStorageStrategy dataAccess) {
        if (dataAccess == null) {
            return false;
        }

        DIDLocalData dataKey = createAuthenticatorRetrievalKey();

        String authenticatorKey = retrieveAuthenticatorKey();
        // optString yields an empty string when the key is absent. That string is not in
        // EXTERNAL_AUTHENTICATORS, so missing data returns false.
        String authenticatorValue = dataAccess.getData(dataKey).getData().optString(authenticatorKey);

        return EXTERNAL_AUTHENTICATORS.contains(authenticatorValue);
    }
}
