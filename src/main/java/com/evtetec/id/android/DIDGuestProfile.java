package com.evtetec.id.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The guest's profile as an editable form: each text field of the profile JSON and the etag the
 * service gave it. The guest service's update takes the changed fields with the etag, so an
 * update made from a stale profile is refused.
 */
public class DIDGuestProfile {

    private String etag;
    private final Map<String, DIDGuestProfileStringProperty> fields = new LinkedHashMap<>();

    /** From the guest JSON: its "profile" object and its "etag". */
    public DIDGuestProfile(JSONObject guestJSON) {
        JSONObject json = guestJSON != null ? guestJSON : new JSONObject();
        etag = json.optString("etag", null);
        JSONObject profile = json.optJSONObject("profile");
        if (profile != null) {
            Iterator<String> keys = profile.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = profile.opt(key);
                if (value instanceof String) {
                    fields.put(key, new DIDGuestProfileStringProperty(key, (String) value, DIDGuestProfileProperty.IS_EDITABLE));
                }
            }
        }
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /** The field, added empty when the profile did not have it. */
    public DIDGuestProfileStringProperty getField(String name) {
        DIDGuestProfileStringProperty field = fields.get(name);
        if (field == null) {
            field = new DIDGuestProfileStringProperty(name, null, DIDGuestProfileProperty.IS_EDITABLE);
            fields.put(name, field);
        }
        return field;
    }

    /** {"etag": ..., "profile": {changed editable fields}}. */
    public JSONObject toGuestControllerJSON() throws JSONException {
        JSONObject profile = new JSONObject();
        for (DIDGuestProfileStringProperty field : fields.values()) {
            if (field.hasChanges() && field.isEditable()) {
                profile.put(field.name, field.value == null ? JSONObject.NULL : field.value);
            }
        }
        JSONObject json = new JSONObject();
        json.put("etag", etag);
        json.put("profile", profile);
        return json;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DIDGuestProfile(etag=").append(etag);
        for (DIDGuestProfileStringProperty field : fields.values()) {
            builder.append(", ").append(field.name).append(field.hasChanges() ? "*" : "");
        }
        return builder.append(')').toString();
    }
}
