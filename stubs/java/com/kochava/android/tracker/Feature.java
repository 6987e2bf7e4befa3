// Stand-in for the Kochava v3 tracker (com.kochava.android.tracker; not served by any registry): only the members this app calls.
package com.kochava.android.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old tracker object, configured by a map of input items. Keeps the events it is sent
 * ({@link #events}, as "name data") so a test can read them; nothing leaves the device. Without an
 * app id it records nothing.
 */
public class Feature {

    /** Keys of the configuration map. */
    public static final class INPUTITEMS {
        public static final String KOCHAVA_APP_ID = "kochava_app_id";
        public static final String APP_LIMIT_TRACKING = "app_limit_tracking";
        public static final String DEBUG_ON = "debugOn";

        private INPUTITEMS() {}
    }

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Object> inputItems;

    public Feature(Context context, HashMap<String, Object> inputItems) {
        this.inputItems = inputItems == null ? new HashMap<String, Object>() : new HashMap<>(inputItems);
    }

    public String getAppId() {
        Object appId = inputItems.get(INPUTITEMS.KOCHAVA_APP_ID);
        return appId == null ? null : appId.toString();
    }

    public void event(String eventName, String eventData) {
        String appId = getAppId();
        if (appId == null || appId.isEmpty() || eventName == null || eventName.isEmpty()) return;
        events.add(eventData == null ? eventName : eventName + " " + eventData);
    }
}
