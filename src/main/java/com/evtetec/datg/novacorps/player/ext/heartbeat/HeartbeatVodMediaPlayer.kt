package com.evtetec.datg.novacorps.player.ext.heartbeat

import com.evtetec.datg.novacorps.player.MediaPlayer
import java.util.concurrent.TimeUnit

/**
 * Heartbeats of a video on demand: the playhead is the content position.
 */
class HeartbeatVodMediaPlayer private constructor(player: MediaPlayer, data: HeartbeatData) :
    HeartbeatMediaPlayer(player, data) {

    override fun playheadSeconds(): Long = getCurrentPosition(TimeUnit.SECONDS)

    companion object {
        @JvmStatic
        fun create(player: MediaPlayer, data: HeartbeatData): MediaPlayer = HeartbeatVodMediaPlayer(player, data)
    }
}
