/*
 * Holds only a private constant string naming the cast menu presenter.
 */
package com.evtetec.datg.android.abc.chromecast;

public final class CastMenuPresenterKt {

    private static final String TAG = "CastMenuPresenter";
}
