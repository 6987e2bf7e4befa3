/*
 * Holds string constants naming image types, plus one shared instance that nothing else can create
 * because the constructor is private.
 */
package com.evtetec.datg.android.abc.utils;

public final class ImageUtil {
    public static final String TYPE_BACKGROUND = "background";
    public static final String TYPE_OVERLAY_TOP = "overlay-top";
    public static final String TYPE_THUMBNAIL = "1x1";

    public static final ImageUtil INSTANCE = new ImageUtil();

    private ImageUtil() {
    }
}
