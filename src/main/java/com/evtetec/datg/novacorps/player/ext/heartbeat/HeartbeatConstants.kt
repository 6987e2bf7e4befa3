package com.evtetec.datg.novacorps.player.ext.heartbeat

/**
 * Values the heartbeat reports carry: how a video was started, what kind of show it is and where
 * the start came from.
 */
object HeartbeatConstants {

    enum class HeartbeatVideoPlayType(val value: String) {
        GENERAL_CLICK("general_click"),
        END_CARD_CLICK("end_card_click"),
        MID_CARD_CLICK("mid_card_click"),
        DEEPLINK("deeplink"),
        CONTINUOUS("continuous"),
        AUTO("auto")
    }

    enum class HeartbeatShowType(val value: String) {
        CLIP("clip"),
        FULL_EPISODE("full_episode")
    }

    enum class HeartbeatVideoStartSource(val value: String) {
        RECOMMENDED("recommended"),
        USER_SELECTED("user_selected")
    }
}
