// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's started activities, as the SDK does to open and close its sessions. */
public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

    private int startedActivities;

    public int getStartedActivities() {
        return startedActivities;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) { startedActivities++; }
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) { if (startedActivities > 0) startedActivities--; }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
