package com.evtetec.datg.android.androidtv.analytics.omniture;

/**
 * Values of the running app that Omniture events carry besides their own data.
 */
public interface OmnitureClientProperties {

    /**
     * The device's local time when the event is sent, or null when it is not reported.
     */
    String getClientTime();

    /**
     * True for the owned-TV-stations app, whose live and linear tracking differs.
     */
    boolean isBrandOTV();
}
