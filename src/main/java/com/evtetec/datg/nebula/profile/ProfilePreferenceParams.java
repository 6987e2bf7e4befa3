/*
 * Holds one preference-store request: the user id and type are fixed at construction, while brand,
 * device and preference are set afterwards. Profile.addPreference puts the user id and type in the
 * request path and posts toJson as the body, so the user id itself is not in the body.
 */
package com.evtetec.datg.nebula.profile;

import com.evtetec.datg.nebula.config.model.BaseParams;
import com.evtetec.datg.nebula.profile.model.ProfilePreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of a request that stores one preference on a user's profile: the user, the
 * preference type and value, and the brand and device it was set on.
 */
public class ProfilePreferenceParams extends BaseParams {

    private final String userId;
    private final String type;
    private String brandId;
    private String deviceId;
    private ProfilePreference preference;

    public ProfilePreferenceParams(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }

    public String getUserId() { return userId; }

    public String getType() { return type; }

    public String getBrandId() { return brandId; }

    public void setBrandId(String brandId) { this.brandId = brandId; }

    public String getDeviceId() { return deviceId; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public ProfilePreference getPreference() { return preference; }

    public void setPreference(ProfilePreference preference) { this.preference = preference; }

    @Override
    public boolean hasValidParams() {
        // Brand and device may stay null, because org.json's put drops a key given null, so they
        // are then left out of the body.
        return userId != null && !userId.isEmpty() && type != null && preference != null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("brand", brandId);
            json.put("device", deviceId);
            // Nests the preference's own JSON, such as {"enabled":true} for a
            // NotificationPreference.
            json.put("value", preference == null ? null : preference.toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        // The preference is left out.
        return "ProfilePreferenceParams(userId=" + userId + ", type=" + type + ", brandId=" + brandId + ")";
    }
}
