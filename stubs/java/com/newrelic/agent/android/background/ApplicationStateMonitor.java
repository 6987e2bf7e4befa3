// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.agent.android.background;

/** Counts started activities so the app's foreground state can be read. */
public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();
    private int activityCount;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        activityCount++;
    }

    public synchronized void activityStopped() {
        if (activityCount > 0) activityCount--;
    }

    public synchronized boolean isForegrounded() {
        return activityCount > 0;
    }
}
