package com.evtetec.datg.novacorps.player.extension

import com.evtetec.datg.nebula.config.Guardians

/** The history interval used when the configuration names none: 30 seconds. */
private const val DEFAULT_HISTORY_INTERVAL_MS = 30000L

/**
 * How often, in whole seconds of playback, the watch progress is sent to the server: the
 * configuration's "videoPlayer.historyInterval" (milliseconds), 30 seconds when it names none.
 * Never below one second.
 */
val Guardians.historyInterval: Int
    get() = ((videoPlayer?.historyInterval ?: DEFAULT_HISTORY_INTERVAL_MS) / 1000).toInt().coerceAtLeast(1)

/** True when the configuration's "nielsen" analytics suite is enabled. */
val Guardians.nielsenEnabled: Boolean
    get() = analytics?.get("nielsen")?.enabled ?: false
