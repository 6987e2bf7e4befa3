// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The current user and the custom attributes set on it. */
public class AppboyUser {

    String userId;
    public final Map<String, Object> customAttributes = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    public String getUserId() {
        return userId;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return put(key, value);
    }

    private boolean put(String key, Object value) {
        if (key == null || key.isEmpty()) return false;
        customAttributes.put(key, value);
        return true;
    }
}
