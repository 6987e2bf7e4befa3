package com.go.freeform.models.api;

/**
 * One cue point of a video, read from the feed's "cues" list and passed on unchanged in the
 * video's analytics data.
 */
public class FFCue {

    /** Kind of the cue (an ad break, a chapter). */
    public String type;

    /** Position of the cue from the start of the video, in seconds. */
    public double start;
}
