package com.evtetec.id.android;

import org.json.JSONException;
import org.json.JSONObject;

/** Per-request options sent to the login screens with a request (see DIDSessionBase.getJSON). */
public class DIDOptionalConfigs {

    private final JSONObject values;

    public DIDOptionalConfigs(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    /** A copy of the options. */
    public JSONObject toJSON() {
        try {
            return new JSONObject(values.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
