/*
 * Holds one private string constant named TAG and declares no methods.
 */
package com.evtetec.datg.android.abc.live.liveevent;

public final class LiveEventPresenterKt {
    private static final String TAG = "LiveEventPresenter";
}
