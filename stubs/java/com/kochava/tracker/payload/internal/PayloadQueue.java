// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.payload.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.task.manager.internal.TaskManagerApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A queue kept in a shared preferences file of its own name, holding at most maxLength payloads:
 * adding to a full queue fails.
 */
public final class PayloadQueue implements PayloadQueueApi {
    private static final String KEY = "queue";
    private final SharedPreferences preferences;
    private final int maxLength;

    private PayloadQueue(SharedPreferences preferences, int maxLength) {
        this.preferences = preferences;
        this.maxLength = maxLength;
    }

    public static PayloadQueueApi build(Context context, TaskManagerApi taskManager, String name, int maxLength) {
        return new PayloadQueue(context.getSharedPreferences(name, Context.MODE_PRIVATE), maxLength);
    }

    private JSONArray read() {
        try {
            return new JSONArray(preferences.getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void write(JSONArray array) {
        preferences.edit().putString(KEY, array.toString()).apply();
    }

    @Override
    public synchronized boolean add(PayloadApi payload) {
        JSONArray array = read();
        if (payload == null || array.length() >= maxLength) return false;
        array.put(payload.toJson().toString());
        write(array);
        return true;
    }

    @Override
    public synchronized PayloadApi get() {
        JSONArray array = read();
        if (array.length() == 0) return null;
        return Payload.buildWithJson(JsonObject.buildWithString(array.optString(0)));
    }

    @Override
    public synchronized void remove() {
        JSONArray array = read();
        if (array.length() == 0) return;
        array.remove(0);
        write(array);
    }

    @Override
    public synchronized int length() {
        return read().length();
    }

    @Override
    public synchronized void removeAll() {
        write(new JSONArray());
    }
}
