/*
 * Holds four private string constants: a live content type, two layout values and a log tag.
 */
package com.evtetec.datg.android.abc.analytics.omniture;

public final class OmnitureTrackerKt {
    private static final String CONTENT_TYPE_LIVE = "live";
    private static final String LAYOUT_TITLE_SHOWS = "shows";
    private static final String LAYOUT_TYPE_ALL_SHOWS = "allshows";
    private static final String TAG = "OmnitureTracker";
}
