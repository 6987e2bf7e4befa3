// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

final class SessionStateStore extends Store implements SessionState {
    private int sessionCount;
    private long pauseTime;

    SessionStateStore(StoragePrefsApi prefs) {
        super(prefs, "session_state");
    }

    @Override
    public synchronized void load() {
        sessionCount = prefs.getInt(key("count"), 0);
        pauseTime = prefs.getLong(key("pause_time"), 0L);
    }

    @Override public synchronized int getSessionCount() { return sessionCount; }
    @Override public synchronized void setSessionCount(int count) { sessionCount = count; prefs.setInt(key("count"), count); }
    @Override public synchronized long getPauseTime() { return pauseTime; }
    @Override public synchronized void setPauseTime(long time) { pauseTime = time; prefs.setLong(key("pause_time"), time); }
}
