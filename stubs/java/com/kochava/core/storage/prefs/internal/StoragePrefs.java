// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.storage.prefs.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;

/** A store in the app's shared preferences file of the given name. */
public final class StoragePrefs implements StoragePrefsApi {
    private final SharedPreferences preferences;

    private StoragePrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static StoragePrefsApi build(Context context, TaskManagerApi taskManager, String name) {
        return new StoragePrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override public String getString(String key, String fallback) { return preferences.getString(key, fallback); }
    @Override public void setString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    @Override public long getLong(String key, long fallback) { return preferences.getLong(key, fallback); }
    @Override public void setLong(String key, long value) { preferences.edit().putLong(key, value).apply(); }
    @Override public int getInt(String key, int fallback) { return preferences.getInt(key, fallback); }
    @Override public void setInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    @Override public boolean getBoolean(String key, boolean fallback) { return preferences.getBoolean(key, fallback); }
    @Override public void setBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }

    @Override
    public JsonObjectApi getJsonObject(String key) {
        return JsonObject.buildWithString(preferences.getString(key, null));
    }

    @Override
    public void setJsonObject(String key, JsonObjectApi value) {
        if (value == null) remove(key); else setString(key, value.toString());
    }

    @Override public boolean has(String key) { return preferences.contains(key); }
    @Override public void remove(String key) { preferences.edit().remove(key).apply(); }
}
