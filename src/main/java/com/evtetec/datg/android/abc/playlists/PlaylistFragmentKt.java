package com.evtetec.datg.android.abc.playlists;

public final class PlaylistFragmentKt {
    /**
     * These keys are fixed literals, independent of this class's package, and reader and writer
     * must use them exactly.
     */
    private static final String EXTRA_ANALYTICS_LAYOUT_DATA = "com.evtetec.datg.android.starlord.playlists.AnalyticsLayoutData";
    private static final String EXTRA_PLAYLIST = "com.evtetec.datg.android.starlord.playlists.BasePlaylist";
    private static final int ROWS_FROM_BOTTOM_TO_LOAD_MORE = 3;
}
