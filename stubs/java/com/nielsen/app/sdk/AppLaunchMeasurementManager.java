// Stand-in for the Nielsen App SDK (not served by any registry): only the members this app calls.
package com.nielsen.app.sdk;

import android.content.Context;

/** Tracks whether the app is in the foreground, as the app reports it. */
public final class AppLaunchMeasurementManager {
    private static volatile boolean inForeground;

    private AppLaunchMeasurementManager() {}

    public static void appInForeground(Context context) {
        inForeground = true;
    }

    public static void appInBackground(Context context) {
        inForeground = false;
    }

    public static boolean isInForeground() {
        return inForeground;
    }
}
