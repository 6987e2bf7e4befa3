// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

/** The current session: its id, start time, data and whether it started, is active or ended. */
final class SessionProfileStore extends Store implements SessionProfile {
    private String sessionId;
    private long startTime;
    private boolean active;
    private boolean started;
    private JsonObjectApi json;

    SessionProfileStore(StoragePrefsApi prefs) {
        super(prefs, "session");
    }

    @Override
    public synchronized void load() {
        sessionId = prefs.getString(key("id"), null);
        startTime = prefs.getLong(key("start_time"), 0L);
        active = prefs.getBoolean(key("active"), false);
        started = prefs.getBoolean(key("started"), false);
        json = prefs.getJsonObject(key("json"));
    }

    @Override public synchronized void setSessionActive(boolean value) { active = value; prefs.setBoolean(key("active"), value); }
    @Override public synchronized boolean isSessionActive() { return active; }
    @Override public synchronized String getSessionId() { return sessionId; }
    @Override public synchronized void setSessionId(String id) { sessionId = id; prefs.setString(key("id"), id); }
    @Override public synchronized void setSessionJson(JsonObjectApi value) { json = value; prefs.setJsonObject(key("json"), value); }
    @Override public synchronized JsonObjectApi getSessionJson() { return json; }
    @Override public synchronized void setSessionStartTime(long time) { startTime = time; prefs.setLong(key("start_time"), time); }
    @Override public synchronized boolean isSessionStarted() { return started; }
    @Override public synchronized void setSessionStarted(boolean value) { started = value; prefs.setBoolean(key("started"), value); }

    /** A session that started and is no longer active has ended. */
    @Override
    public synchronized boolean isSessionEnded() {
        return started && !active;
    }
}
