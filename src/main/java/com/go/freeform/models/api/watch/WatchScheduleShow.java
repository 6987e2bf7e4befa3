/*
 * Show data from JSON. getTitle falls back to an empty string, while getThumbnail returns the
 * value of the thumbnail that its thumbnails object picks, or null when there is none.
 */
package com.go.freeform.models.api.watch;

public class WatchScheduleShow {

    public String id;
    public String title;
    public String genre;
    private String tmsid;
    public String showPrefix;
    public WatchScheduleThumbnails thumbnails;

    public String getTitle() {
        if(title != null) {
            return title;
        }
        return "";
    }

    public String getThumbnail() {
        if(thumbnails != null && thumbnails.getThumbnail() != null) {
            return thumbnails.getThumbnail().value;
        }
        return null;
    }

}
