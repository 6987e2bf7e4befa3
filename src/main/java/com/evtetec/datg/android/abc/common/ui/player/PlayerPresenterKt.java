/*
 * Holds a private log tag constant whose value is PlayerPresenter.
 */
package com.evtetec.datg.android.abc.common.ui.player;

public final class PlayerPresenterKt {
    private static final String TAG = "PlayerPresenter";
}
