package com.evtetec.datg.android.abc.chromecast.model;

/**
 * Chromecast Live TV / Remote Media / Mini Controller's Available States
 */

public enum CastSessionState {

    SESSION_STARTING,
    SESSION_STARTED,
    SESSION_START_FAILED,

    SESSION_RESUMED,
    SESSION_RESUMING,
    SESSION_RESUME_FAILED,

    SESSION_SUSPENDED,

    SESSION_ENDING,
    SESSION_ENDED,

    /**
     * These last two states are not session lifecycle steps; they report media load and stream
     * connection failures.
     */
    FAILED_MEDIA_LOAD, DISCONNECTED_FROM_STREAM
}
