/*
 * Holds private line limits of 2 and 3 and a pipe separator padded with spaces.
 */
package com.evtetec.datg.android.abc.common.rows.video;

public final class VideoViewHolderKt {
    private static final int EXTENDED_MAX_LINES = 3;
    private static final String SEPARATOR = " | ";
    private static final int STANDARD_MAX_LINES = 2;
}
