// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2;

/** The windows and periods a player plays; the stand-in plays one period at the window start. */
public class Timeline {
    private final boolean empty;
    private final java.util.List<MediaItem> windowItems;

    public Timeline(boolean empty) {
        this.empty = empty;
        this.windowItems = java.util.Collections.emptyList();
    }

    /** A timeline of one window per item. */
    public Timeline(java.util.List<MediaItem> windowItems) {
        this.empty = windowItems.isEmpty();
        this.windowItems = windowItems;
    }

    public int getWindowCount() {
        return windowItems.size();
    }

    /** Fills the window with the one at windowIndex; an index out of range throws. */
    public Window getWindow(int windowIndex, Window window) {
        window.mediaItem = windowItems.get(windowIndex);
        return window;
    }

    public static final class Window {
        public MediaItem mediaItem;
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
