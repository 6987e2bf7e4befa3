package com.evtetec.datg.groot

/**
 * Player happenings that are not tied to a media time: the player was stopped, paused or resumed,
 * interrupted (e.g. by a call or another app) and back, closed captions switched on or off.
 */
enum class VideoEventType {
    STOP,
    PAUSE,
    RESUME,
    INTERRUPT_START,
    INTERRUPT_END,
    CC_ENABLED,
    CC_DISABLED
}
