package com.evtetec.id.android.localdata;

import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values read from or written to the SDK's local storage, given as {"keys": {name: value}}; a
 * read fills in the value of each name asked for.
 */
@DIDInternalElement
public class DIDLocalData {

    /** The raw data is not of the {"keys": {...}} form. */
    public static class LocalDataException extends Exception {
        public LocalDataException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final JSONObject keys;

    public DIDLocalData(String raw) throws LocalDataException {
        try {
            keys = new JSONObject(raw).getJSONObject("keys");
        } catch (JSONException | NullPointerException e) {
            throw new LocalDataException("Local data must be {\"keys\": {...}}", e);
        }
    }

    /** The name/value pairs. */
    public JSONObject getData() {
        return keys;
    }

    public void setData(String key, String value) {
        try {
            keys.put(key, value);
        } catch (JSONException ignored) {
            // a null key: nothing to set
        }
    }
}
