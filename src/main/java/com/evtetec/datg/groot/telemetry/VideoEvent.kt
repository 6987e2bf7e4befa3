/*
 * Records the playback lifecycle of one video as low-priority "video_event" telemetry. Each public
 * method builds a map with event_type, and usually video_position, then passes it to track. track
 * merges that map over defaults, which hold video_id, live and access_level from construction,
 * plus playlist_position, recommendation_id and content_context once initiate runs. A StopWatch
 * measures watched time: playbackStart, resume, playbackInterruptEnd and stallingEnd start it,
 * while stop, pause, playbackInterruptStart and stallingStart stop it. Events carrying
 * duration_watched read its elapsed seconds, so the order of calls decides the durations reported.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.EventProperties

class VideoEvent(val videoId: String, val accessLevel: AccessLevel, val live: Boolean): TelemetryLogEvent("video_event", TelemetryEvent.Priority.LOW) {

    /**
     * value is the integer sent as access_level.
     */
    enum class AccessLevel(val value: Int) {
        GATED(1),
        UNGATED(0);

        companion object {
            /**
             * Any code other than 0 or 1 falls back to UNGATED; for example, fromInt(5) and
             * fromInt(-1) both give UNGATED.
             */
            fun fromInt(value: Int): AccessLevel = when (value) {
                0 -> UNGATED
                1 -> GATED
                else -> UNGATED
            }
            /**
             * Only the exact strings "0" and "1" match, so " 1", "01" or "true" all map to
             * UNGATED.
             */
            fun fromString(value: String): AccessLevel = when(value) {
                "0" -> UNGATED
                "1" -> GATED
                else -> UNGATED
            }
        }
    }

    /**
     * Each value string is what initiate sends as initiation_type.
     */
    enum class InitiationType(val value: String) {
        END_CARD("end_card_click"),
        MID_CARD("mid_card_click"),
        DEEP_LINK("deeplink"),
        PLAYLIST_CLICK("playlist_click"),
        CONTINUOUS("continuous"),
        GENERAL("general_click"),
        AUTO("auto");
    }

    enum class CastingType(val value: String) {
        CHROMECAST("chromecast"),
        /**
         * NONE is reported as "native" in casting_type.
         */
        NONE("native");
    }

    /**
     * The private setter means only the copy constructor can swap in a different StopWatch.
     */
    var stopWatch = StopWatch()
        private set

    /**
     * The copy assigns the same StopWatch reference, so start and stop calls through either
     * instance change the elapsed time both of them report. The primary constructor and init run
     * first, so the copy's defaults are rebuilt from the three fields and do not include values
     * set by the source's initiate call.
     */
    constructor(videoEvent: VideoEvent): this(videoEvent.videoId, videoEvent.accessLevel, videoEvent.live) {
        stopWatch = videoEvent.stopWatch
    }

    /**
     * Inside run, this is the new map, so put fills it and the last line assigns it to the
     * inherited defaults, replacing the empty map set up by the base class.
     */
    init {
        EventProperties().run {
            put("video_id", videoId)
            // live is sent as 1 or 0 rather than as a boolean.
            put("live", if (live) 1 else 0)
            put("access_level", accessLevel.value)
            defaults = this
        }
    }

    /**
     * The default arguments let callers omit videoPosition and contentContext by name. The 6- and
     * 7-parameter overloads below both forward here.
     */
    fun initiate(videoPosition:Int? = null,
                 playlist: String,
                 initiation: InitiationType,
                 playlistSize: Int?,
                 source: String,
                 playlistPosition: Int?,
                 recommendationId: String?,
                 contentContext: String? = null) {

        // These values go into defaults rather than into this event's map, so they are attached to
        // every later event from this instance. A later initiate call replaces them.
        defaults["playlist_position"] = playlistPosition
        defaults["recommendation_id"] = recommendationId
        defaults["content_context"] = contentContext
        // playlist, source, initiation_type, playlist_size and video_position appear only on this
        // initiate event.
        EventProperties().run {
            put("event_type", "initiate")
            put("video_position", videoPosition)
            put("playlist", playlist)
            put("initiation_type", initiation.value)
            put("source", source)
            put("playlist_size", playlistSize)

            track(this)
        }
    }

    fun minimize(position: Int) {
        EventProperties().run {
            put("event_type", "minimized_full_screen")
            put("video_position", position)

            track(this)
        }
    }

    fun loaded(position: Int? = null) {
        EventProperties().run {
            put("event_type", "player_loaded")
            put("video_position", position)

            track(this)
        }
    }

    fun fullscreen(position: Int) {
        EventProperties().run {
            put("event_type", "full_screen_selected")
            put("video_position", position)

            track(this)
        }
    }

    /**
     * The watch is read after it stops, so duration_watched comes from a stopped watch. Only
     * playbackStart, resume, playbackInterruptEnd and stallingEnd call start() again.
     */
    fun stop(position: Int) {
        stopWatch.stop()
        val duration = stopWatch.getElapsedSeconds()

        EventProperties().run {
            put("event_type", "playback_stop")
            put("video_position", position)
            put("duration_watched", duration)

            track(this)
        }
    }

    fun resume(position: Int) {
        stopWatch.start()
        EventProperties().run {
            put("event_type", "playback_resume")
            put("video_position", position)

            track(this)
        }
    }

    fun pause(position: Int) {
        // This uses the same stop-then-read order as stop; the two methods differ only in
        // event_type.
        stopWatch.stop()

        val duration = stopWatch.getElapsedSeconds()
        EventProperties().run {
            put("event_type", "playback_pause")
            put("video_position", position)
            put("duration_watched", duration)

            track(this)
        }
    }

    /**
     * Interrupt start stops the watch but sends no duration_watched; playbackInterruptEnd starts
     * it again.
     */
    fun playbackInterruptStart(position: Int) {
        stopWatch.stop()

        EventProperties().run {
            put("event_type", "playback_interrupt_start")
            put("video_position", position)

            track(this)
        }
    }

    fun playbackInterruptEnd(position: Int) {
        stopWatch.start()

        EventProperties().run {
            put("event_type", "playback_interrupt_end")
            put("video_position", position)

            track(this)
        }
    }

    fun castingStart(type: CastingType, position: Int) {
        EventProperties().run {
            put("event_type", "casting_started")
            put("video_position", position)
            put("casting_type", type.value)

            track(this)
        }
    }

    fun castingEnd(type: CastingType, position: Int) {
        EventProperties().run {
            put("event_type", "casting_ended")
            put("video_position", position)
            put("casting_type", type.value)

            track(this)
        }
    }

    fun ccEnable(position: Int) {
        EventProperties().run {
            put("event_type", "cc_on")
            put("video_position", position)

            track(this)
        }
    }

    fun ccDisable(position: Int) {
        EventProperties().run {
            put("event_type", "cc_off")
            put("video_position", position)

            track(this)
        }
    }

    /**
     * Unlike stop and pause, this reads the watch without stopping it, as contentComplete,
     * progress and progressLive also do.
     */
    fun playbackComplete(position: Int) {

        val duration = stopWatch.getElapsedSeconds()

        EventProperties().run {
            put("event_type", "playback_completed")
            put("video_position", position)
            put("duration_watched", duration)

            track(this)
        }
    }

    /**
     * bitrate is passed through unchanged, alongside duration_watched read from the watch as it
     * stands.
     */
    fun progress(position: Int, bitrate: Double) {
        val duration = stopWatch.getElapsedSeconds()
        EventProperties().run {
            put("event_type", "playback_progress")
            put("video_position", position)
            put("duration_watched", duration)
            put("bitrate", bitrate)

            track(this)
        }
    }

    /**
     * This stops the watch the same way playbackInterruptStart does; stallingEnd starts it again.
     */
    fun stallingStart(position: Int) {
        stopWatch.stop()

        EventProperties().run {
            put("event_type", "stalling_started")
            put("video_position", position)

            track(this)
        }
    }

    fun stallingEnd(position: Int) {
        stopWatch.start()

        EventProperties().run {
            put("event_type", "stalling_ended")
            put("video_position", position)

            track(this)
        }
    }

    fun continuousPlaybackTimerReset(position: Int) {
        EventProperties().run {
            put("event_type", "cont_playback_timer_reset")
            put("video_position", position)

            track(this)
        }
    }

    fun continuousPlaybackTimeout(position: Int) {
        EventProperties().run {
            put("event_type", "cont_playback_timed_out")
            put("video_position", position)

            track(this)
        }
    }

    /**
     * No method resets the StopWatch, and only the copy constructor replaces it, so repeated start
     * calls all act on the same instance.
     */
    fun playbackStart(position: Int) {
        stopWatch.start()

        EventProperties().run {
            put("event_type", "playback_started")
            put("video_position", position)

            track(this)
        }
    }

    fun seek(position: Int) {
        EventProperties().run {
            put("event_type", "seek")
            put("video_position", position)

            track(this)
        }
    }

    fun contentComplete(position: Int) {
        val duration = stopWatch.getElapsedSeconds()

        EventProperties().run {
            put("event_type", "content_completed")
            put("video_position", position)
            put("duration_watched", duration)

            track(this)
        }
    }

    fun endCardDisplay(position: Int) {
        EventProperties().run {
            put("event_type", "end_card_displayed")
            put("video_position", position)

            track(this)
        }
    }

    fun continuousPlaybackTimeoutPrompt(position: Int) {
        EventProperties().run {
            put("event_type", "cont_playback_timeout_prompt")
            put("video_position", position)

            track(this)
        }
    }

    fun continuousPlaybackTimeoutRejected(position: Int) {
        EventProperties().run {
            put("event_type", "cont_playback_timeout_rejected")
            put("video_position", position)

            track(this)
        }
    }

    fun blocked(position: Int) {
        EventProperties().run {
            put("event_type", "blocked")
            put("video_position", position)

            track(this)
        }
    }

    /**
     * video_position is fixed at -1 here, since no position argument is taken.
     */
    fun progressLive(bitrate: Double) {
        val duration = stopWatch.getElapsedSeconds()

        EventProperties().run {
            put("event_type", "playback_progress_live")
            put("video_position", -1)
            put("duration_watched", duration)
            put("bitrate", bitrate)

            track(this)
        }
    }

    /**
     * label is sent as button_text.
     */
    fun videoClick(label:String, position: Int) {
        EventProperties().run {
            put("event_type", "video_button")
            put("video_position", position)
            put("button_text", label)

            track(this)
        }
    }

    /**
     * This forwards with videoPosition and contentContext both null, so content_context in
     * defaults is set from null.
     */
    fun initiate(playlist:String,
                 initiation: InitiationType,
                 playlistSize: Int?,
                 source: String,
                 playlistPosition: Int?,
                 recommendationId: String?) {
        initiate(null,
                playlist,
                initiation,
                playlistSize,
                source,
                playlistPosition,
                recommendationId,
                null)
    }

    /**
     * This matches the full initiate called with contentContext null. When exactly these seven
     * arguments are passed, Kotlin picks this overload over the one that would need a default
     * argument.
     */
    fun initiate(videoPosition:Int?,
                 playlist:String,
                 initiation: InitiationType,
                 playlistSize: Int?,
                 source: String,
                 playlistPosition: Int?,
                 recommendationId: String?) {
        initiate(videoPosition,
                 playlist,
                 initiation,
                 playlistSize,
                 source,
                 playlistPosition,
                 recommendationId,
                 null)
    }

}
