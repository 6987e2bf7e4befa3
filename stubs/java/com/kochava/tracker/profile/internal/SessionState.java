// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

/** How many sessions were started and when the last one paused. */
public interface SessionState extends BaseProfile {
    int getSessionCount();

    void setSessionCount(int count);

    long getPauseTime();

    void setPauseTime(long time);
}
