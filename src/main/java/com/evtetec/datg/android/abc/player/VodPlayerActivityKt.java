package com.evtetec.datg.android.abc.player;

import java.util.concurrent.TimeUnit;

public final class VodPlayerActivityKt {
    private static final String TAG = "VodPlayerActivity";

    private static final long REWIND_BUFFER_MILLIS = 500;
    /**
     * 10 seconds = 10,000 ms; the int cast is exact.
     */
    static final int REWIND_INTERVAL_MILLIS = (int) TimeUnit.SECONDS.toMillis(10);

    private static final String EXTRA_NAVIGATION_DATA =
            "com.evtetec.datg.android.starlord.player.ExtraNavigationData";
}
