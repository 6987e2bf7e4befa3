package com.evtetec.datg.android.abc.common.oneid;

public final class OneIdSessionDelegateKt {
    /**
     * Refresh timeout of 20; the time unit is chosen where it is used.
     */
    private static final long ACCESS_TOKEN_REFRESH_TIMEOUT = 20L;

    private static final String EMPTY_MAIL = "";

    private static final String PLATFORM = "%PLATFORM%";

    static final String TAG = OneIdSessionDelegate.class.getSimpleName();
}
