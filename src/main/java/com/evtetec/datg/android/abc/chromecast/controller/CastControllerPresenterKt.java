/*
 * Holds a private presenter name string and a false remote-states flag.
 */
package com.evtetec.datg.android.abc.chromecast.controller;

public final class CastControllerPresenterKt {
    private static final String TAG = "CastControllerPresenter";
    private static final boolean LOG_REMOTE_STATES = false;
}
