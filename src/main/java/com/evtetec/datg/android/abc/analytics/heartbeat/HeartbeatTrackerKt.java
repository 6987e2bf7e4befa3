/*
 * Holds private string constants for heartbeat tracking, including a zero-padded two-digit pattern
 * for String.format that turns 5 into "05".
 */
package com.evtetec.datg.android.abc.analytics.heartbeat;

public final class HeartbeatTrackerKt {
    private static final String MEDIA_DISPLAY_OUTLET = "native";

    private static final String NONE = "none";

    private static final String PLATFORM = "android";

    private static final String TRACK_CODE_PREFIX = "ep";

    private static final String TWO_DIGITS_STR_FORMAT = "%02d";
}
