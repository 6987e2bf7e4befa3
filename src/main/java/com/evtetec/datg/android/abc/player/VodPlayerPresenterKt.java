/*
 * Holds a single private string tag constant and no methods.
 */
package com.evtetec.datg.android.abc.player;

public final class VodPlayerPresenterKt {
   private static final String TAG = "VodPlayerPresenter";
}
