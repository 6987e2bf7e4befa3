// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.json.internal;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object kept as a copy of its text. */
public final class JsonObject implements JsonObjectApi {
    private final String text;

    private JsonObject(String text) {
        this.text = text;
    }

    public static JsonObjectApi build() {
        return new JsonObject("{}");
    }

    public static JsonObjectApi buildWithJSONObject(JSONObject json) {
        return new JsonObject(json == null ? "{}" : json.toString());
    }

    /** Null when the text is not a JSON object. */
    public static JsonObjectApi buildWithString(String text) {
        if (text == null) return null;
        try {
            return new JsonObject(new JSONObject(text).toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONObject toJSONObject() {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonObject && ((JsonObject) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
