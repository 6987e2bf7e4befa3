/*
 * Read-only image descriptor parsed from the API, carrying size, aspect-ratio string, type and
 * URL. It has no setters, so only deserialization fills its values.
 */
package com.go.freeform.models.api;

public class FFGraphicAsset {

    /**
     * String values a caller can compare with getRatio or getType.
     */
    public static final String TYPE_1x1 = "1x1";
    public static final String RATIO_4x1 = "4x1";
    public static final String RATIO_3x4 = "3x4";

    public static final String TYPE_BANNER = "banner";

    private int height;
    private String ratio;
    private String url;
    private String type;
    private int width;

    public int getHeight() {
        return height;
    }

    public String getRatio() {
        return ratio;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
