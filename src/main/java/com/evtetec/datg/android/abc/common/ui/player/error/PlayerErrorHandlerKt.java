/*
 * Holds a private log tag that a static initializer sets to PlayerErrorHandler.
 */
package com.evtetec.datg.android.abc.common.ui.player.error;

public final class PlayerErrorHandlerKt {
    private static final String TAG;

    static {
        TAG = "PlayerErrorHandler";

    }
}
