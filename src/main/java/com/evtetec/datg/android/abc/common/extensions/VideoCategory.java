/*
 * Four video kinds: typical show, daily show, special movie and clip.
 */
package com.evtetec.datg.android.abc.common.extensions;

public enum VideoCategory {
        TYPICAL_SHOW,
        DAILY_SHOW,
        SPECIAL_MOVIE,
        CLIP
}
