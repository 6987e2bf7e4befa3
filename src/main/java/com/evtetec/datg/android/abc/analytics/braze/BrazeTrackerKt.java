/*
 * Holds a single private static tag string and has no other members.
 */
package com.evtetec.datg.android.abc.analytics.braze;

public final class BrazeTrackerKt {
    private static final String TAG = "BrazeTracker";
}
