// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

/** What the tracker last saw of the device: its state data and when it last changed. */
public interface DeviceStateProfile extends BaseProfile {
    long getLastUpdateTime();

    void setLastUpdateTime(long time);
}
