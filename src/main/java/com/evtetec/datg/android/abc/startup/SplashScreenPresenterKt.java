/*
 * Holds one private string constant, reachable only inside this class.
 */
package com.evtetec.datg.android.abc.startup;

public final class SplashScreenPresenterKt {
    private static final String TAG = "SplashScreenPresenter";
}
