/*
 * Holds a private key string "currentPage" and a private log tag for the playlist presenter.
 */
package com.evtetec.datg.android.abc.common.ui.playlist;

public final class PlaylistPresenterKt {
    private static final String CURRENT_PAGE_KEY = "currentPage";
    private static final String TAG;

    static {
        TAG = "PlaylistPresenter";

    }
}
