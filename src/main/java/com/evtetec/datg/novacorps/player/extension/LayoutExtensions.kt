package com.evtetec.datg.novacorps.player.extension

import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Schedule
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer

/** The layout's player module (the first one), null when it has none. */
val Layout.videoPlayer: VideoPlayer?
    get() = modules?.firstOrNull { it is VideoPlayer } as VideoPlayer?

/** The layout's schedule module (the first one), null when it has none. */
val Layout.schedule: Schedule?
    get() = modules?.firstOrNull { it is Schedule } as Schedule?

/** The channel the player plays: its own channel, else the first of its channels; null without a player. */
val VideoPlayer?.channel: Channel?
    get() = this?.channel ?: this?.channels?.firstOrNull()
