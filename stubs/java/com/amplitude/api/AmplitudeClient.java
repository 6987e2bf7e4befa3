// Stand-in for the Amplitude Android SDK (legacy com.amplitude.api; not served by any registry): only the members this app calls.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps what it is sent so a test can read it: logged events ({@link #loggedEvents}, as
 * "name properties-json") and the user properties that identify calls leave
 * ({@link #userProperties}). Nothing leaves the device. Events before initialize are dropped.
 */
public class AmplitudeClient {

    public final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, Object> userProperties = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    private String apiKey;
    private String userId;
    private final String deviceId = UUID.randomUUID().toString();
    private long sessionId = -1;
    private long sessionTimeoutMillis = 30 * 60 * 1000;
    private long minTimeBetweenSessionsMillis = 5 * 60 * 1000;

    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        if (context == null || apiKey == null || apiKey.isEmpty()) return this;
        this.apiKey = apiKey;
        if (sessionId < 0) sessionId = System.currentTimeMillis();
        return this;
    }

    public synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public AmplitudeClient enableForegroundTracking(Application application) {
        return this;
    }

    public AmplitudeClient useAdvertisingIdForDeviceId() {
        return this;
    }

    public synchronized AmplitudeClient setSessionTimeoutMillis(long millis) {
        sessionTimeoutMillis = millis;
        return this;
    }

    public synchronized AmplitudeClient setMinTimeBetweenSessionsMillis(long millis) {
        minTimeBetweenSessionsMillis = millis;
        return this;
    }

    public synchronized AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public synchronized long getSessionId() {
        return sessionId;
    }

    public void logEvent(String eventType) {
        logEvent(eventType, null);
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        if (!isInitialized() || eventType == null || eventType.isEmpty()) return;
        loggedEvents.add(eventProperties == null ? eventType : eventType + " " + eventProperties);
    }

    /** Applies the identify's operations to the user properties. */
    public synchronized void identify(Identify identify) {
        if (!isInitialized() || identify == null) return;
        identify.applyTo(userProperties);
    }
}
