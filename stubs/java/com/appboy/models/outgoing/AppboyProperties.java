// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

/** Properties of a custom event. */
public class AppboyProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) { return put(key, value); }
    public AppboyProperties addProperty(String key, int value) { return put(key, value); }
    public AppboyProperties addProperty(String key, long value) { return put(key, value); }
    public AppboyProperties addProperty(String key, double value) { return put(key, value); }
    public AppboyProperties addProperty(String key, boolean value) { return put(key, value); }

    private AppboyProperties put(String key, Object value) {
        if (key != null && !key.isEmpty()) properties.put(key, value);
        return this;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
