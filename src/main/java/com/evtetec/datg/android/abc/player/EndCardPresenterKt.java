/*
 * Holds private constants: a tag string, a five-second countdown, and two keys, "show" and
 * "video".
 */
package com.evtetec.datg.android.abc.player;

public final class EndCardPresenterKt {

    private static final String TAG = "EndCardPresenter";

    private static final int COUNTDOWN_TIME_AFTER_VIDEO_HAS_ENDED_IN_SECONDS = 5;
    private static final String RELATED_SHOWS_KEY = "show";
    private static final String RECOMMENDED_VIDEOS_KEY = "video";
}
