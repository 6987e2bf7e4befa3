/*
 * Builds the video playback telemetry event. The constructor fills an EventVideoModel from the
 * video being played, the playhead position and the live flag. setDurationWatched and setInitiate
 * then add details through the model and return this for chaining. The constants name the playback
 * event kinds and, as a separate group, the ways playback can start, which setInitiate takes.
 */
package com.go.freeform.analytics.telemetry;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.io.Serializable;

public class EventVideo extends TelemetryEvent implements Serializable {
    public static final transient String TYPE = "video_event";
    public static final transient String INITIATE = "initiate";
    public static final transient String PLAYBACK_PAUSE = "playback_pause";
    public static final transient String PLAYBACK_RESUME = "playback_resume";
    public static final transient String PLAYBACK_STOP = "playback_stop";
    public static final transient String PLAYBACK_INTERRUPTED_START = "playback_interrupt_start";
    public static final transient String PLAYBACK_INTERRUPTED_STOP = "playback_interrupt_stop";
    public static final transient String END_CARD_DISPLAY = "end_card_displayed";
    public static final transient String CONT_PLAYBACK_TIMED_OUT = "cont_playback_timed_out";
    public static final transient String CONT_PLAYBACK_REJECTED = "cont_playback_timeout_rejected";
    public static final transient String FULL_SCREEN_ON = "full_screen_on";
    public static final transient String FULL_SCREEN_OFF = "full_screen_off";
    public static final transient String CC_ON = "cc_on";
    public static final transient String CC_OFF = "cc_off";

    /**
     * These initiation types are for setInitiate and are separate from the event kinds above. Both
     * groups are static and transient, so Gson leaves them out.
     */
    public static final transient String INIT_CONT = "continuous";
    public static final transient String INIT_AUTO = "auto";
    public static final transient String INIT_DEEPLINK = "deeplink";
    public static final transient String INIT_GENERAL = "general click";
    public static final transient String INIT_MID_CARD = "mid card click";
    public static final transient String INIT_END_CARD = "end card click";

    /**
     * The payload model, which only the constructor assigns.
     */
    private EventVideoModel video_event;

    public EventVideo(String event_type, FFStormIdeaVideo video, int playhead_position, boolean isLive){
        this.video_event = new EventVideoModel(event_type, video, playhead_position, isLive);
    }

    protected void setType(){
        this.type = TYPE;
    }

    /**
     * The model keeps only positive durations.
     */
    public EventVideo setDurationWatched(int duration_watched) {
        if (this.video_event != null) {
            this.video_event.setDurationWatched(duration_watched);
        }
        return this;
    }

    public EventVideo setInitiate(String initiation_type){
        if (this.video_event != null) {
            this.video_event.setInitiate(initiation_type);
        }
        return this;
    }
}
