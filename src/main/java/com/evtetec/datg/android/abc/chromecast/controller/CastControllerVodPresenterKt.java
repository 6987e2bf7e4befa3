/*
 * Holds only a private constant string naming the VOD controller presenter.
 */
package com.evtetec.datg.android.abc.chromecast.controller;

public final class CastControllerVodPresenterKt {
    private static final String TAG = "CastControllerVodPresenter";
}
