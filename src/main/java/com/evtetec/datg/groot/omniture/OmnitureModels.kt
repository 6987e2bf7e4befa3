package com.evtetec.datg.groot.omniture

/**
 * The page (layout) an interaction happened on.
 */
data class OmnitureLayout(val title: String, val type: String)

/**
 * The module (row, section) of the page, with its position on the page.
 */
data class OmnitureModule(val title: String, val type: String, val position: Int = 0)

/**
 * The video a card leads away from.
 */
data class OmnitureFromMetadata(val showTitle: String?, val trackCode: String?, val videoId: String?)

/**
 * The video (or show) a card leads to.
 */
data class OmnitureToMetadata(val showTitle: String?, val trackCode: String?, val videoId: String?)

/**
 * How a video came to play.
 */
enum class OmniturePlayType(val value: String) {
    GENERAL("general"),
    CONTINUOUS("continuous"),
    END_CARD_CLICK("end card click"),
    MID_CARD_CLICK("mid card click"),
    DEEPLINK("deeplink"),
    AUTO("auto")
}

/**
 * Whether the user picked the video or it was recommended to them.
 */
enum class OmnitureVideoStartSource(val value: String) {
    MANUAL("manual"),
    RECOMMENDED("recommended")
}

/**
 * Whether a live stream could be watched when clicked.
 */
enum class OmnitureLiveLockStatus(val value: String) {
    LOCKED("locked"),
    BLOCKED("blocked"),
    AUTHENTICATED("authenticated")
}

/**
 * The prefix of context data keys: global keys are sent as "prefix.key".
 */
enum class OmnitureKeyPrefixes(val prefix: String) {
    GLOBAL("global"),
    NONE("")
}
