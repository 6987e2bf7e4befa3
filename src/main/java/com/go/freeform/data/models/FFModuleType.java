/*
 * Maps home-feed module kinds between their JSON strings, read through Gson's SerializedName, and
 * integer codes. getType gives a constant's code and fromInt turns a code back into its constant,
 * so fromInt(c.getType()) returns c for every constant; UNKNOW, with code -1, is reached only
 * through the default branch.
 */
package com.go.freeform.data.models;

import com.google.gson.annotations.SerializedName;

public enum FFModuleType {

    @SerializedName("") UNKNOW(-1),
    @SerializedName("landing_promo") LANDING_PROMO(0),
    @SerializedName("combo") COMBO(1),
    @SerializedName("live") LIVE(2),
    @SerializedName("vertical") VERTICAL(3),
    @SerializedName("small_default") SMALL_DEFAULT(4),
    @SerializedName("large_feature") LARGE_FEATURE(5),
    @SerializedName("featured") FEATURED(6),
    @SerializedName("resume_watching") RESUME_WATCHING(7),
    ;

    public static final int type = 1;
    private final int module_type;


    FFModuleType(int module_type) {
        this.module_type = module_type;
    }

    public int getType() {
        return module_type;
    }

    /**
     * Any code outside 0 to 7, for example -1 or 8, falls to the default and yields UNKNOW, so
     * callers never get null back.
     */
    public static FFModuleType fromInt(int page_type) {
        switch (page_type) {
            case 0:
                return LANDING_PROMO;
            case 1:
                return COMBO;
            case 2:
                return LIVE;
            case 3:
                return VERTICAL;
            case 4:
                return SMALL_DEFAULT;
            case 5:
                return LARGE_FEATURE;
            case 6:
                return FEATURED;
            case 7:
                return RESUME_WATCHING;
            default:
                return UNKNOW;
        }
    }
}
