package com.evtetec.datg.android.abc.common.ui.player;

public final class ShareDialogKt {

    /**
     * Bundle keys; the sender and the reader must use identical strings.
     */
    private static final String EXTRA_VIDEO_DESCRIPTION = "description";

    private static final String EXTRA_SHOW_TITLE = "show_title";

    private static final String EXTRA_VIDEO_TITLE = "title";
}
