package com.evtetec.datg.android.abc.player;

import java.util.concurrent.TimeUnit;

public final class TvRatingPresenterKt {

    private static final String TAG = "TvRatingPresenter";
    /**
     * 30 minutes = 1,800,000 ms, well within int range.
     */
    static final int MAX_UNINTERRUPTED_PLAYBACK_SPAN = (int) TimeUnit.MINUTES
            .toMillis(30L);
    /**
     * 15 seconds = 15,000 ms.
     */
    static final int PRESENTING_TIME_DURATION = (int) TimeUnit.SECONDS
            .toMillis(15L);
    /**
     * MILLISECONDS.toMillis returns its input, so this is 2 ms.
     */
    static final int SAFE_OFFSET = (int) TimeUnit.MILLISECONDS.toMillis(2L);
}
