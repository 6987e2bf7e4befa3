package com.evtetec.datg.walkman.model

/**
 * STARTED when playback stalls to buffer while playing, ENDED when it goes on again.
 */
enum class StallingEvent {
    STARTED,
    ENDED
}
