/*
 * Holds two private String constants, "ShowPresenter" and "channels", visible only here.
 */
package com.evtetec.datg.android.abc.shows;

public final class ShowsPresenterKt {
    private static final String TAG = "ShowPresenter";

    private static final String KEY_CHANNELS = "channels";
}
