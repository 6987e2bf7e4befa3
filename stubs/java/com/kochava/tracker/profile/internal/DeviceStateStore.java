// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

final class DeviceStateStore extends Store implements DeviceStateProfile {
    private final long startTime;
    private long lastUpdateTime;

    DeviceStateStore(StoragePrefsApi prefs, long startTime) {
        super(prefs, "device_state");
        this.startTime = startTime;
    }

    @Override
    public synchronized void load() {
        lastUpdateTime = prefs.getLong(key("last_update_time"), startTime);
    }

    @Override public synchronized long getLastUpdateTime() { return lastUpdateTime; }

    @Override
    public synchronized void setLastUpdateTime(long time) {
        lastUpdateTime = time;
        prefs.setLong(key("last_update_time"), time);
    }
}
