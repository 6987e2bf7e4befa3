/*
 * Maps each way video playback can start to a lowercase key and to the matching play type for
 * three separate reporters: an Omniture play type, a telemetry VideoEvent initiation type and a
 * heartbeat video play type. A caller picks one constant and reads whichever reporter's value it
 * needs through the getters, so all three reporters get matching values for the same start. Each
 * constant's four values are fixed by its constructor arguments and never change.
 */
package com.evtetec.datg.android.androidtv.analytics.event;

import com.evtetec.datg.groot.omniture.OmniturePlayType;
import com.evtetec.datg.groot.telemetry.VideoEvent;
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConstants;

public enum InitiationType {

    END_CARD_CLICK("end_card_click",
            OmniturePlayType.END_CARD_CLICK,
            VideoEvent.InitiationType.END_CARD,
            HeartbeatConstants.HeartbeatVideoPlayType.END_CARD_CLICK),

    MID_CARD_CLICK("mid_card_click",
            OmniturePlayType.MID_CARD_CLICK,
            VideoEvent.InitiationType.MID_CARD,
            HeartbeatConstants.HeartbeatVideoPlayType.MID_CARD_CLICK),

    DEEPLINK("deeplink",
            OmniturePlayType.DEEPLINK,
            VideoEvent.InitiationType.DEEP_LINK,
            HeartbeatConstants.HeartbeatVideoPlayType.DEEPLINK),

    /**
     * PLAYLIST_CLICK carries the same three reporter values as GENERAL_CLICK, so those reporters
     * cannot tell the two apart; only getValue differs ("playlist_click" versus "general_click").
     */
    PLAYLIST_CLICK("playlist_click",
            OmniturePlayType.GENERAL,
            VideoEvent.InitiationType.GENERAL,
            HeartbeatConstants.HeartbeatVideoPlayType.GENERAL_CLICK),

    CONTINUOUS("continuous",
            OmniturePlayType.CONTINUOUS,
            VideoEvent.InitiationType.CONTINUOUS,
            HeartbeatConstants.HeartbeatVideoPlayType.CONTINUOUS),

    GENERAL_CLICK("general_click",
            OmniturePlayType.GENERAL,
            VideoEvent.InitiationType.GENERAL,
            HeartbeatConstants.HeartbeatVideoPlayType.GENERAL_CLICK),

    AUTO("auto",
            OmniturePlayType.AUTO,
            VideoEvent.InitiationType.AUTO,
            HeartbeatConstants.HeartbeatVideoPlayType.AUTO);

    /**
     * The constant name in lowercase, for example "end_card_click" for END_CARD_CLICK; it differs
     * for every constant, unlike the reporter fields.
     */
    private final String value;

    private final OmniturePlayType omniturePlayType;

    private final VideoEvent.InitiationType telemetryInitiationType;

    private final HeartbeatConstants.HeartbeatVideoPlayType heartbeatVideoPlayType;

    /**
     * Arguments are stored as given, with no null checks; every constant declared above supplies
     * all four.
     */
    InitiationType(String value, OmniturePlayType omniturePlayType, VideoEvent.InitiationType telemetryInitiationType, HeartbeatConstants.HeartbeatVideoPlayType heartbeatVideoPlayType) {
        this.value = value;
        this.omniturePlayType = omniturePlayType;
        this.telemetryInitiationType = telemetryInitiationType;
        this.heartbeatVideoPlayType = heartbeatVideoPlayType;
    }

    public final HeartbeatConstants.HeartbeatVideoPlayType getHeartbeatVideoPlayType() {
        return heartbeatVideoPlayType;
    }

    public final OmniturePlayType getOmniturePlayType() {
        return omniturePlayType;
    }

    public final VideoEvent.InitiationType getTelemetryInitiationType() {
        return telemetryInitiationType;
    }

    public final String getValue() {
        return value;
    }
}
