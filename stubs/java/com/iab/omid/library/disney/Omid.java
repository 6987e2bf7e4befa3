// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney;

import android.content.Context;

/** The SDK switch: active once activated with an application context. */
public final class Omid {
    private static volatile boolean active;

    private Omid() {}

    public static void activate(Context applicationContext) {
        if (applicationContext == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "1.3.0-standin";
    }
}
