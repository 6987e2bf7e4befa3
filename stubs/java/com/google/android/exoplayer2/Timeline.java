// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2;

/** The windows and periods a player plays; the stand-in plays one period at the window start. */
public class Timeline {
    private final boolean empty;

    public Timeline(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Period getPeriod(int periodIndex, Period period) {
        period.positionInWindowUs = 0;
        return period;
    }

    public static final class Period {
        public long positionInWindowUs;

        public long getPositionInWindowMs() {
            return positionInWindowUs / 1000;
        }
    }
}
