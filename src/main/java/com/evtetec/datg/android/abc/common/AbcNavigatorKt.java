package com.evtetec.datg.android.abc.common;

public final class AbcNavigatorKt {
    /**
     * Debounce interval, fixed at 100 and held as a long.
     */
    private static final long DEBOUNCE_TIME = 100L;
    private static final String TAG = "AbcNavigator";
}
