/*
 * Holds three string constants; two are public, while TAG is private to this class.
 */
package com.evtetec.datg.android.abc.startup;

public final class SplashScreenInteractorKt {
    public static final String STARTUP_STEPS_TAG = "StartupSteps";
    public static final String STARTUP_TAG = "Startup";
    private static final String TAG = "SplashScreenInteractor";
}
