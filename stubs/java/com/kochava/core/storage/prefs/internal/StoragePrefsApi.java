// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.storage.prefs.internal;

import com.kochava.core.json.internal.JsonObjectApi;

/** A persistent key-value store. Getters answer the fallback for a missing key. */
public interface StoragePrefsApi {
    String getString(String key, String fallback);

    void setString(String key, String value);

    long getLong(String key, long fallback);

    void setLong(String key, long value);

    int getInt(String key, int fallback);

    void setInt(String key, int value);

    boolean getBoolean(String key, boolean fallback);

    void setBoolean(String key, boolean value);

    JsonObjectApi getJsonObject(String key);

    void setJsonObject(String key, JsonObjectApi value);

    boolean has(String key);

    void remove(String key);
}
