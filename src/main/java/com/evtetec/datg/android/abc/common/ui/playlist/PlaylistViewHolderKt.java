/*
 * Holds a private separator: one vertical bar with two spaces on each side.
 */
package com.evtetec.datg.android.abc.common.ui.playlist;

public final class PlaylistViewHolderKt {
    private static final String SEPARATOR = "  |  ";
}
