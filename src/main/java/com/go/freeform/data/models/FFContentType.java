package com.go.freeform.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * The Public enum FFContentType specifies the field.
 */
public enum FFContentType {
    /**
     * Unknown ffcontent type.
     */
    @SerializedName("") UNKNOWN(-1),
    /**
     * Show ffcontent type.
     */
    @SerializedName("show") SHOW(0),
    /**
     * Movie ffcontent type.
     */
    @SerializedName("movie") MOVIE(1),
    /**
     * Episode ffcontent type.
     */
    @SerializedName("episode") EPISODE(2),
    /**
     * Short form ffcontent type.
     */
    @SerializedName("shortForm") SHORTFORM(3),
    /**
     * Article ffcontent type.
     */
    @SerializedName("article") ARTICLE(4),
    /**
     * Progress ffcontent type.
     */
    PROGRESS(5),
    /**
     * Collection ffcontent type.
     */
    @SerializedName("collection") COLLECTION(6),
    /**
     * Live ffcontent type.
     */
    @SerializedName("live") LIVE(7),
    /**
     * External ffcontent type.
     */
    @SerializedName("external") EXTERNAL(8),
    /**
     * Promo ffcontent type.
     */
    @SerializedName("promo") PROMO(9);

    /**
     * Numeric code for each constant. fromInt maps codes back to constants, so a code changed here
     * must also change in fromInt's switch.
     */
    private final int module_type;

    /**
     * Creates a new FFContentType.
     *
     * @param module_type the module type
     */
    FFContentType(int module_type) {
        this.module_type = module_type;
    }

    /**
     * Gets type.
     *
     * @return an int value of FFContentType.
     */
    public int getType() {
        return module_type;
    }

    /**
     * Gets amplitude type.
     * <p>
     * Get user friendly type names for amplitude tracking
     *
     * @return a String value of user friendly type names.
     */
    public String getAmplitudeType() {
        // Round-trips through fromInt, so a constant missing from fromInt's switch is tracked as
        // "UNKNOWN". Types without a custom label report their enum name, e.g. MOVIE gives
        // "MOVIE", so renaming a constant changes the tracked value.
        switch (FFContentType.fromInt(module_type)) {
            case SHORTFORM:
                return "ShowMS Clip";
            case EPISODE:
                return "VPPO Clip";
            case COLLECTION:
                return "Section";
            default:
                return FFContentType.fromInt(module_type).name();
        }
    }

    /**
     * From int ffcontent type.
     *
     * @param page_type the page type
     * @return The converted FFContentType from an integer value
     */
    public static FFContentType fromInt(int page_type) {
        // Any code outside 0 to 9, including UNKNOWN's own -1, returns UNKNOWN. A new constant
        // needs its own case here.
        switch (page_type) {
            case 0:
                return SHOW;
            case 1:
                return MOVIE;
            case 2:
                return EPISODE;
            case 3:
                return SHORTFORM;
            case 4:
                return ARTICLE;
            case 5:
                return PROGRESS;
            case 6:
                return COLLECTION;
            case 7:
                return LIVE;
            case 8:
                return EXTERNAL;
            case 9:
                return PROMO;
            default:
                return UNKNOWN;
        }
    }
}
