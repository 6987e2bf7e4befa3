package com.evtetec.datg.android.abc.startup;

public final class SplashScreenActivityKt {
    /**
     * Public so other classes can read or set the same extra key. The rest stay private.
     */
    public static final String EXTRA_BRAZE = "braze_deeplink";
    private static final String SPLASH_SCREEN_UPDATE_DIALOG = "update app";
    private static final String TAG = "SplashScreenActivity";
    private static final String UPDATE_PAGE_URL_KEY = "com.evtetec.datg.android.starlord.startup.SplashScreenActivity.updatePageUrl";
}
