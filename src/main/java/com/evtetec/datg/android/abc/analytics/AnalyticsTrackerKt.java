/*
 * Maps a Throwable to an instrumentation code string: an Oops contributes its own code, and every
 * other case yields one fixed fallback value.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.groot.Oops;

public final class AnalyticsTrackerKt {
    private static final String TAG = "AnalyticsTracker";
    private static final String SHOW_DETAIL = "show";
    private static final String COLLECTION_NEWS = "News";
    private static final String LIVE_TV = "live tv";
    private static final String CONTENT_TYPE_VIDEO = "video";
    private static final String TILE_TEXT = "tile";
    private static final String AYSW_LAYOUT_TITLE = "are you still watching";
    private static final String FEATURED_RIGHT_ARROW = "featured right arrow";
    private static final String FEATURED_LEFT_ARROW = "featured left arrow";

    // Falls back to "none" when the error is not an Oops or carries no code.
    static final String getInstrumentationCode(Throwable throwable) {
        // A null throwable fails the instanceof test, so it reaches the fallback instead of
        // throwing.
        Oops oops = throwable instanceof Oops ? (Oops)throwable : null;
        String code;
        if (oops != null) {
            String instrumentationCode = oops.instrumentationCode();
            // Only a non-null code from an Oops is returned as is; an Oops reporting no code and
            // an IOException both fall through to the same fallback below.
            if (instrumentationCode != null) {
                code = instrumentationCode;
                return code;
            }
        }

        code = "none";
        return code;
    }
}
