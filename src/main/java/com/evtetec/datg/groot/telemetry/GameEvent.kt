/*
 * Tracks LOW-priority play events for one game and profile. Init stores game_id and profile_id as
 * the defaults inherited from TelemetryLogEvent. Each method then tracks a record holding only its
 * event_type and any extra fields.
 */
package com.evtetec.datg.groot.telemetry

import android.util.Log
import com.evtetec.datg.groot.EventProperties

class GameEvent(val gameId: String, val profileId: String) : TelemetryLogEvent(
    "game", TelemetryEvent.Priority.LOW) {

    init {
        EventProperties().apply {
            put("game_id", gameId)
            put("profile_id", profileId)
        }.also { defaults = it }
    }

    // Copy constructor
    constructor(gameEvent: GameEvent): this(gameEvent.gameId, gameEvent.profileId)


    /**
     * Game play/engagement events
     *
     */
    fun error(throwable: Throwable, errorCodeDetail: String = "") {
        // Because there is no @JvmOverloads, Java callers must also pass errorCodeDetail; the
        // message comes from the throwable and may be null.
        EventProperties().apply {
            put("event_type", "error")
            put("error_code", errorCodeDetail)
            put("message", throwable.message)
            put("stacktrace", Log.getStackTraceString(throwable))
        }.also { track(it) }
    }

    fun exit() {
        EventProperties().apply {
            put("event_type", "exit")
        }.also { track(it) }
    }

    fun heartbeat(timer: Long) {
        EventProperties().apply {
            put("event_type", "heartbeat")
            // timer is stored as the Long given, so its unit is whatever the caller uses.
            put("timer", timer)
        }.also { track(it) }
    }

    fun launched() {
        EventProperties().apply {
            put("event_type", "launch")
        }.also { track(it) }
    }

    fun start() {
        EventProperties().apply {
            put("event_type", "start")
        }.also { track(it) }
    }
}
