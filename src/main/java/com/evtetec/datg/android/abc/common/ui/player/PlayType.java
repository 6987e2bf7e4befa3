/*
 * Lists the ways a playback can start and turns each value into the matching constant of three
 * reporting types: Omniture, heartbeat and telemetry. Each translation is a switch over every
 * constant of this enum, so the enum and the three target types have to stay in step.
 */
package com.evtetec.datg.android.abc.common.ui.player;

import com.evtetec.datg.groot.omniture.OmniturePlayType;
import com.evtetec.datg.groot.telemetry.VideoEvent;
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConstants;

import kotlin.NoWhenBranchMatchedException;

public enum PlayType {
    GENERAL,
    CONTINUOUS,
    END_CARD_CLICK,
    DEEPLINK,
    AUTO;

    /**
     * Maps each value to the OmniturePlayType of the same name, so CONTINUOUS returns
     * OmniturePlayType.CONTINUOUS.
     */
    public final OmniturePlayType toOmniture() {
        switch (PlayType.this) {
            case GENERAL:
                return OmniturePlayType.GENERAL;
            case CONTINUOUS:
                return OmniturePlayType.CONTINUOUS;
            case END_CARD_CLICK:
                return OmniturePlayType.END_CARD_CLICK;
            case DEEPLINK:
                return OmniturePlayType.DEEPLINK;
            case AUTO:
                return OmniturePlayType.AUTO;
            // Reached only for a constant that has no case above; the method then throws
            // NoWhenBranchMatchedException instead of returning null.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps to heartbeat play types by name with one exception: GENERAL becomes GENERAL_CLICK.
     * Unlike the telemetry mapping, END_CARD_CLICK keeps its own name here.
     */
    public final HeartbeatConstants.HeartbeatVideoPlayType toHeartBeat() {
        switch (PlayType.this) {
            case GENERAL:
                return HeartbeatConstants.HeartbeatVideoPlayType.GENERAL_CLICK;
            case CONTINUOUS:
                return HeartbeatConstants.HeartbeatVideoPlayType.CONTINUOUS;
            case END_CARD_CLICK:
                return HeartbeatConstants.HeartbeatVideoPlayType.END_CARD_CLICK;
            case DEEPLINK:
                return HeartbeatConstants.HeartbeatVideoPlayType.DEEPLINK;
            case AUTO:
                return HeartbeatConstants.HeartbeatVideoPlayType.AUTO;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Telemetry initiation types: END_CARD_CLICK is END_CARD and DEEPLINK is DEEP_LINK; the others
     * keep their names. Extend this switch together with the ones above.
     */
    public final VideoEvent.InitiationType toTelemetry() {
        switch (PlayType.this) {
            case GENERAL:
                return VideoEvent.InitiationType.GENERAL;
            case CONTINUOUS:
                return VideoEvent.InitiationType.CONTINUOUS;
            case END_CARD_CLICK:
                return VideoEvent.InitiationType.END_CARD;
            case DEEPLINK:
                return VideoEvent.InitiationType.DEEP_LINK;
            case AUTO:
                return VideoEvent.InitiationType.AUTO;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
