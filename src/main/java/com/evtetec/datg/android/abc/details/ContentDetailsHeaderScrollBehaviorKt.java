/*
 * Holds two private floats: UTITILY_BAR_OFFSET_START at 0.3 and a background shade target alpha of
 * 0.6.
 */
package com.evtetec.datg.android.abc.details;

public final class ContentDetailsHeaderScrollBehaviorKt {
    private static final float UTITILY_BAR_OFFSET_START = 0.3F;
    private static final float BACKGROUND_SHADE_TARGET_ALPHA = 0.6F;
}
