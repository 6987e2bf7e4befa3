package com.go.freeform.models;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Base of the app's parsed API objects, with the JSON parsing they share.
 */
public class FFObject {
    private static final Gson GSON = new Gson();

    /** The JSON parsed into the given type, or null when it is empty or doesn't parse. */
    public static Object createFromJSONString(String json, Class<?> type) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
