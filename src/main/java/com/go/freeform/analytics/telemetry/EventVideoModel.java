/*
 * Holds the video playback payload: the video's partner id, access level, live flag and playhead
 * position, plus an optional watch duration and initiation type.
 */
package com.go.freeform.analytics.telemetry;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.io.Serializable;

public class EventVideoModel extends Event implements Serializable {
    private String video_id; //partner_api_id of the video
    private String initiation_type;
    private Integer duration_watched;
    private Integer video_position; //media playhead position
    private String source;
    private Integer access_level; //(subscription required, subscription not required)
    private Integer live; //(0 = vod, 1 = live)

    public EventVideoModel(String event_type){
        super(event_type);
    }

    public EventVideoModel(String event_type, FFStormIdeaVideo video, int playhead_position, boolean isLive){
        this(event_type);
        if(video != null) {
            this.video_id = video.getPartnerApiId();
            this.access_level = video.requiresSignIn ? 1 : 0;
        }
        // Live playback always counts as requiring sign-in. A live stream with a null video still
        // gets access_level 1, while a null non-live video leaves it null.
        if(isLive){
            this.access_level = 1;
        }
        this.live = isLive ? 1 : 0;
        this.video_position = playhead_position;
    }

    public void setDurationWatched(int duration_watched){
        // A zero or negative duration leaves the field null.
        if(duration_watched > 0) {
            this.duration_watched = duration_watched;
        }
    }

    public void setInitiate(String initiation_type){
        this.initiation_type = initiation_type;
    }
}
