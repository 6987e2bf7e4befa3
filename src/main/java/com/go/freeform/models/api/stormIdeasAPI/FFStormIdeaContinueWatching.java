/*
 * Holds playback progress for a watched item and derives its length and whether it counts as
 * finished. resumeTime is kept in seconds and both getResumeTime and getDuration scale to
 * milliseconds; finished compares the time that remains against a threshold chosen by content
 * type.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import com.go.freeform.data.models.FFContentType;

import java.io.Serializable;

public class FFStormIdeaContinueWatching implements Serializable {

    public static final String PROGRESS = "progress";
    public static final String UPDATE_AT = "updatedAt";
    public static final String IS_AD_PLAYING = "isAdPlaying";
    public static final String PARTNER_API_ID = "partnerApiId";

    private int resumeTime;
    private int percentComplete;
    private boolean isAdPlaying;

    public FFStormIdeaContinueWatching() {

    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public int getDuration() {
        if (percentComplete > 0) {
            // For example, resumeTime 600 and percentComplete 25 give 600*100/25 = 2400 seconds,
            // returned as 2,400,000 ms; integer division drops fractions before the scaling.
            return (resumeTime * 100 / percentComplete) * 1000;
        }
        return 0;
    }

    public int getResumeTime() {
        return resumeTime * 1000;
    }

    public boolean finished(FFContentType til) {
        // A zero duration means percentComplete was 0 or less, so an item with no progress never
        // counts as finished.
        if (this.getDuration() == 0) {
            return false;
        }

        // Seconds left at the end of the video under which it counts as finished
        int averageRemainder;

        if (til == FFContentType.MOVIE) {
            averageRemainder = 60;
        } else if (til == FFContentType.SHORTFORM) {
            averageRemainder = 5;
        } else {
            averageRemainder = 30;
        }

        // The method evaluates: ( duration - currentPlayingTime ) <= averageRemainder
        int currentPlayingTime = this.getResumeTime();
        int duration = getDuration();
        // For example, a MOVIE with duration 2,400,000 ms and resume time 2,350,000 ms has 50,000
        // ms left, which is within 60,000, so it is finished.
        if ((duration - currentPlayingTime) <= (averageRemainder * 1000)) {
            return true;
        }

        return false;
    }

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

}
