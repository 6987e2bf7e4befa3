// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.agent.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps what it is sent (attributes, custom events, handled exceptions) so a test can read it;
 * nothing leaves the device.
 */
public final class NewRelic {

    /** One recorded custom event: its type, name and attributes. */
    public static final class CustomEvent {
        public final String eventType;
        public final String eventName;
        public final Map<String, Object> attributes;

        CustomEvent(String eventType, String eventName, Map<String, Object> attributes) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.attributes = attributes;
        }
    }

    private static boolean started;
    private static final String sessionId = UUID.randomUUID().toString();
    private static int maxEventBufferTime;
    public static final Map<String, Object> attributes = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    public static final List<CustomEvent> customEvents = Collections.synchronizedList(new ArrayList<CustomEvent>());
    public static final List<Throwable> handledExceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    private final String applicationToken;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    /**
     * Ignores the context and only records whether the token is non-empty, unlike the New Relic
     * agent, whose start begins its instrumentation and the sending of collected data.
     */
    public void start(Context context) {
        started = applicationToken != null && !applicationToken.isEmpty();
    }

    public static boolean isStarted() {
        return started;
    }

    public static String currentSessionId() {
        return sessionId;
    }

    /**
     * Only stored for getMaxEventBufferTime and never acts on anything here, whereas the agent
     * uses it to bound how long events wait before upload.
     */
    public static void setMaxEventBufferTime(int seconds) {
        maxEventBufferTime = seconds;
    }

    public static int getMaxEventBufferTime() {
        return maxEventBufferTime;
    }

    public static boolean setAttribute(String name, String value) {
        if (name == null) return false;
        attributes.put(name, value);
        return true;
    }

    public static boolean setAttribute(String name, double value) {
        if (name == null) return false;
        attributes.put(name, value);
        return true;
    }

    public static boolean setAttribute(String name, boolean value) {
        if (name == null) return false;
        attributes.put(name, value);
        return true;
    }

    public static boolean recordCustomEvent(String eventType, String eventName, Map<String, Object> attributes) {
        if (eventType == null) return false;
        customEvents.add(new CustomEvent(eventType, eventName,
                attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes)));
        return true;
    }

    public static boolean recordCustomEvent(String eventType, Map<String, Object> attributes) {
        return recordCustomEvent(eventType, null, attributes);
    }

    public static boolean recordHandledException(Throwable throwable) {
        if (throwable == null) return false;
        handledExceptions.add(throwable);
        return true;
    }
}
