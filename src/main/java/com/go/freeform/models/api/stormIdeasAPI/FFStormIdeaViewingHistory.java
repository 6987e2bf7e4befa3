/*
 * Holds one video's playback record: partner API id, progress in whole seconds, last update as a
 * formatted timestamp, and an ad-playing flag.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FFStormIdeaViewingHistory {
    private String partnerApiId;
    private int progress; // seconds
    private String updatedAt;
    private boolean isAdPlaying;

    public FFStormIdeaViewingHistory() {}

    public FFStormIdeaViewingHistory(String partnerApiId, int progress, Date updatedAt, boolean isAdPlaying) {
        this.partnerApiId = partnerApiId;
        this.progress = progress;
        this.updatedAt = formatDateToString(updatedAt);
        this.isAdPlaying = isAdPlaying;
    }

    /**
     * Formats with milliseconds and a numeric zone offset in US locale; a null date is replaced by
     * the current time.
     */
    public String formatDateToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        if (date == null) {date = new Date();}
        return sdf.format(date);
    }

    public String getPartnerApiId() {
        return partnerApiId;
    }

    public void setPartnerApiId(String partnerApiId) {
        this.partnerApiId = partnerApiId;
    }

    /**
     * Takes milliseconds and truncates by integer division, so 1999 stores 1; the constructor
     * stores its value unconverted.
     */
    public void setProgress(int milliseconds) {
        this.progress = milliseconds/1000;
    }

    /**
     * Uses the same pattern and the same null-to-now rule as formatDateToString.
     */
    public void setUpdatedAt(Date updatedAt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        if (updatedAt == null) {updatedAt = new Date();}
        this.updatedAt = sdf.format(updatedAt);
    }

    public void setAdPlaying(boolean priority) {
        this.isAdPlaying = priority;
    }
    public boolean getIsAdPlaying() {return isAdPlaying;}

    public int getProgress()  {
        return this.progress;
    }

}
