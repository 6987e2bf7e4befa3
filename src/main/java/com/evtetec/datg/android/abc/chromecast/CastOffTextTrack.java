package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.walkman.model.TextTrack;

/**
 * Represents the clickable "Off" caption option while casting.
 */
public final class CastOffTextTrack extends TextTrack {
    /**
     * Single shared instance; the private constructor prevents any other copy from being made.
     */
    public static final CastOffTextTrack INSTANCE = new CastOffTextTrack();
    private CastOffTextTrack() {
        super("", "Off", "");
    }
}
