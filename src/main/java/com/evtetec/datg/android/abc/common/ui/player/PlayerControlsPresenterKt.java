/*
 * Holds a private log tag string and a private long delay constant for hiding the controls.
 */
package com.evtetec.datg.android.abc.common.ui.player;

public final class PlayerControlsPresenterKt {
    private static final String TAG;

    private static final long DELAY_TO_HIDE_CONTROLS = 5;

    static {
        TAG = "PlayerControlsPresenter";

    }
}
