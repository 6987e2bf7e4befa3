package com.evtetec.datg.android.abc.main;

public final class MainPresenterKt {
    /**
     * Log tag for the main presenter. It is private to this holder class.
     */
    private static final String TAG = "MainPresenter";
}
