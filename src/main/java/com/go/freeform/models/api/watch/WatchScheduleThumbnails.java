/*
 * Picks one thumbnail from the list parsed out of JSON, preferring landscape.
 */
package com.go.freeform.models.api.watch;

import java.io.Serializable;
import java.util.List;

public class WatchScheduleThumbnails implements Serializable {

    private static String LandscapeRatio = "16x9";

    List<WatchScheduleThumbnail> thumbnail;


    /**
     * Returns the first entry whose ratio equals "16x9" ignoring case; failing that, the first
     * entry, which may itself be null; and null for a null or empty list. Example: ratios 4x3 and
     * 16X9 yield the second entry.
     */
    public WatchScheduleThumbnail getThumbnail() {

        if(this.thumbnail == null) {
            return null;
        }

        // Look for thumbnail for specific ratio
        for(WatchScheduleThumbnail th : this.thumbnail) {
            if(th != null && th.ratio != null && th.ratio.equalsIgnoreCase(LandscapeRatio)) {
                return th;
            }
        }

        if(this.thumbnail.size() > 0) {
            return this.thumbnail.get(0);
        }
        return null;
    }

}
