package com.go.freeform.models.api;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.utility.ImageQualityHelper;

import java.io.Serializable;
import java.util.Locale;

public class FFVisualAsset implements Serializable {
    public String v1x; // Depth Value 1 -- small image url
    public String v2x; // Depth Value 2 -- medium image url
    public String v3x; // Depth Value 3 -- high image url


    public String getSmall()  { return v1x; }   // Depth Value 1
    public String getMedium() { return v2x; } // Depth Value 2
    public String getHigh()   { return v3x;  } // Depth Value 3

    /** Display density of the device, read once at runtime */
    private static float sharedDensity = 1.0f;
    /**
     * Set only once a density is actually read. Until then, 1.0 is used and later calls retry the
     * lookup.
     */
    private static boolean densityRead = false;

    private static void readDensity() {
        if (densityRead)
            return;

        // Read the density from the application singleton
        ABCFamily family = ABCFamily.get();
        if (family != null) {
            Resources resources = family.getResources();
            if (resources != null) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                if (dm != null) {
                    sharedDensity = dm.density;
                    densityRead = true;
                }
            }
        }

    }

    /** @return Best image URL for device screen resolution */
    public String getImageURL() {
        readDensity();

        // Density 3 and up prefers high, 2 and up prefers medium, and lower prefers small. Each
        // branch falls back to the others and returns null if all are null.
        if (sharedDensity >= 3.0f) {
            if (getHigh() != null )
                return getHigh();
            if (getMedium() != null )
                return getMedium();
            return getSmall();
        }
        else if (sharedDensity >= 2.0f) {
            if (getMedium() != null )
                return getMedium();
            if (getSmall() != null )
                return getSmall();
            return  getHigh();
        }
        else {
            // Lower densities prefer the smaller assets
            if (getSmall() != null )
                return getSmall();
            if (getMedium() != null )
                return getMedium();
            return  getHigh();
        }
    }

    /** Picks the image URL for the given width in pixels */
    public String getImageURLForWidth(int width) {
        // Widths of 720 and up get high, 360–719 get medium, and smaller widths get small. There
        // is no fallback, so the result can be null.
        if (width >= 720)
            return getHigh();
        if (width >= 360)
            return getMedium();
        return getSmall();
    }

    /** Best image URL with image quality params and, for a positive width, an inline resize param */
    /* For width you should send the real pixel width of the view where this image will be shown
     */
    public String getImageURLForContainerWidth(int width){
        String queryParameter = ImageQualityHelper.resolveImageQualityParams();

        // For example, width 540 appends "&resize=540:*". Width 0 or less adds only the quality
        // params.
        if(width > 0)
            queryParameter = String.format(Locale.US, queryParameter+"&resize=%d:%s",width, "*");

        String baseURL = getImageURL();

        if(baseURL == null) return null;

        // Joins with "&" when the base URL already has a query.
        return baseURL + ( baseURL.contains("?") ? "&" : "?" )+queryParameter;
    }
}
