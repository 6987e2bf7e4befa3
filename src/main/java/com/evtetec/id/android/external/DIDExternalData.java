/*
 * Holds the identity and profile gathered from an external sign-in and turns it into the JSON sent
 * for login. Namespace, type, id and token are plain fields, while every other attribute is a
 * string entry in one profile JSON object, written through setProfileData and read through
 * getProfileData. Subclasses fill the data by implementing parseSocialData. getLoginInput then
 * reads the fields and the email entry back out to build a fresh login object.
 */
package com.evtetec.id.android.external;

import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONException;
import org.json.JSONObject;

@DIDInternalElement
public abstract class DIDExternalData {
    public static final String USER_PROFILE_KEY = "userProfile";

    public static final String NAMESPACE_KEY = "namespace";
    public static final String EXTERNAL_ID_KEY = "externalId";
    public static final String EXTERNAL_TOKEN_KEY = "externalToken";
    public static final String ACCOUNT_NAME_KEY = "accountName";
    public static final String EMAIL_KEY = "email";
    public static final String OPTIONAL_CONFIGS_KEY = "optionalConfigs";
    public static final String EXTERNAL_TYPE_KEY = "externalType";

    public static final String EXTERNAL_DISPLAY_NAME = "externalDisplayName";
    private static final String TAG = DIDExternalData.class.getSimpleName();

    private String namespace;
    private String externalType;
    private String externalId;
    private String externalToken;
    /**
     * Starts as an empty object; setProfileJSON can replace it whole, including with null, and
     * setProfileString can reset it to empty.
     */
    private JSONObject profile;

    @DIDInternalElement
    public DIDExternalData() {
        profile = new JSONObject();
    }

    protected void setNamespace(String value) {
        namespace = value;
    }

    protected void setExternalType(String value) {
        externalType = value;
    }

    @DIDInternalElement
    public void setExternalId(String value) {
        externalId = value;
    }

    @DIDInternalElement
    public void setExternalToken(String value) {
        externalToken = value;
    }

    /**
     * Recreates the profile if it was set to null. A null key or value is skipped, so a null value
     * leaves any existing entry in place instead of removing it as org.json put would.
     */
    protected void setProfileData(String key, String value) {
        if(profile == null) {
            profile = new JSONObject();
        }

        if(key != null && value != null) {
            try {
                profile.put(key, value);
            } catch (JSONException e) {
                DIDLogger.logException(TAG, e);
            }
        }
    }

    protected void setAccountName(String value) {
        setProfileData(ACCOUNT_NAME_KEY, value);
    }

    protected void setEmail(String value) {
        setProfileData(EMAIL_KEY, value);
    }

    protected void setDateOfBirth(String value) {
        setProfileData("dateOfBirth", value);
    }

    protected void setPrefix(String value) {
        setProfileData("prefix", value);
    }

    protected void setFirstName(String value) {
        setProfileData("firstName", value);
    }

    protected void setMiddleName(String value) {
        setProfileData("middleName", value);
    }

    protected void setLastName(String value) {
        setProfileData("lastName", value);
    }

    protected void setSuffix(String value) {
        setProfileData("suffix", value);
    }

    protected void setDisplayName(String value) {
        setProfileData("displayName", value);
    }

    protected void setGender(String value) {
        setProfileData("gender", value);
    }

    protected void setLanguagePreference(String value) {
        setProfileData("languagePreference", value);
    }

    /**
     * Replaces the whole profile, so entries set earlier through setProfileData are lost.
     */
    protected void setProfileJSON(JSONObject value) {
        profile = value;
    }

    protected void setProfileString(String value) {
        if(value != null) {
            try {
                setProfileJSON(new JSONObject(value));
            } catch (JSONException e) {
                DIDLogger.logException(TAG, e);
                setProfileJSON(new JSONObject());
            }
        }
    }

    @DIDInternalElement
    public String getNamespace() {
        return namespace;
    }

    public String getExternalType() {
        return externalType;
    }

    @DIDInternalElement
    public String getExternalId() {
        return externalId;
    }

    @DIDInternalElement
    public String getExternalToken() {
        return externalToken;
    }

    /**
     * isNull is true both for a missing key and for a JSON null, and both give null here. A
     * getString failure is logged and also gives null, so callers cannot tell these cases apart.
     */
    private String getProfileData(String key) {
        String result = null;

        if(!profile.isNull(key)) {
            try {
                result = profile.getString(key);
            } catch (JSONException e) {
                DIDLogger.logException(TAG, e);
            }
        }

        return result;
    }

    protected String getAccountName() {
        return getProfileData(ACCOUNT_NAME_KEY);
    }

    @DIDInternalElement
    public String getEmail() {
        return getProfileData(EMAIL_KEY);
    }

    protected String getDateOfBirth() {
        return getProfileData("dateOfBirth");
    }

    protected String getPrefix() {
        return getProfileData("prefix");
    }

    protected String getFirstName() {
        return getProfileData("firstName");
    }

    protected String getMiddleName() {
        return getProfileData("middleName");
    }

    protected String getLastName() {
        return getProfileData("lastName");
    }

    protected String getSuffix() {
        return getProfileData("suffix");
    }

    @DIDInternalElement
    public String getDisplayName() {
        return getProfileData("displayName");
    }

    protected String getGender() {
        return getProfileData("gender");
    }

    protected String getLanguagePreference() {
        return getProfileData("languagePreference");
    }

    @DIDInternalElement
    public JSONObject getProfileJSON() {
        return profile;
    }

    /**
     * Serializes the current profile and returns null only when the profile itself was set to
     * null.
     */
    protected String getProfileString() {
        return (profile != null) ? profile.toString() : null;
    }

    /**
     * Namespace, externalId and externalToken are always put; with org.json a null value just
     * leaves that key out. Type and email are added only when present. For example, namespace "n",
     * id "42", token "t" and no email give
     * {"namespace":"n","externalId":"42","externalToken":"t"}. If any put throws, the error is
     * logged and null is returned instead of a partial object.
     */
    @DIDInternalElement
    public JSONObject getLoginInput() {
        JSONObject loginInput = new JSONObject();

        try
        {
            loginInput.put(NAMESPACE_KEY, getNamespace());

            String externalType = getExternalType();

            if(externalType != null) {
                loginInput.put(EXTERNAL_TYPE_KEY, externalType);
            }

            loginInput.put(EXTERNAL_ID_KEY, getExternalId());
            loginInput.put(EXTERNAL_TOKEN_KEY, getExternalToken());

            String email = getEmail();

            if(email != null) {
                loginInput.put(EMAIL_KEY, email);
            }
        } catch(JSONException e) {
            DIDLogger.logException(TAG, e);
            loginInput = null;
        }

        return loginInput;
    }

    /**
     * Takes an untyped object, so the class it expects is decided by each subclass.
     */
    @DIDInternalElement
    public abstract void parseSocialData(Object externalUser);
}
