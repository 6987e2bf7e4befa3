/*
 * Holds one private constant, the image type string "background".
 */
package com.evtetec.datg.android.abc.live.guide;

public final class GuideRepositoryInMemoryKt {
    private static final String BACKGROUND_IMAGE_TYPE = "background";
}
