package com.evtetec.datg.novacorps.player.ext.heartbeat

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.model.Media
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Heartbeats of a live stream: the playhead is the time since the session started. Each new
 * program (mediaChangedObservable) ends the session and starts one for the program. isComscore
 * tells the tracking server whether the session also counts for comScore.
 */
class HeartbeatLiveMediaPlayer private constructor(player: MediaPlayer, data: HeartbeatData, private val isComscore: Boolean) :
    HeartbeatMediaPlayer(player, data.withComscore(isComscore)) {

    private var sessionStart = System.currentTimeMillis()

    override fun playheadSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - sessionStart)

    override fun prepare(): Single<MediaPlayer> = super.prepare().doOnSuccess {
        disposables.add(mediaChangedObservable().subscribe({ onMediaChanged(it) }, { Groot.error(TAG, it.toString()) }))
    }

    private fun onMediaChanged(media: Media) {
        send(END)
        data = data.forProgram(media).withComscore(isComscore)
        sessionStart = System.currentTimeMillis()
        send(START)
    }

    companion object {
        private const val TAG = "HeartbeatLiveMediaPlayer"

        @JvmStatic
        @JvmOverloads
        fun create(player: MediaPlayer, data: HeartbeatData, isComscore: Boolean = true): MediaPlayer =
            HeartbeatLiveMediaPlayer(player, data, isComscore)
    }
}

private fun HeartbeatData.withComscore(isComscore: Boolean): HeartbeatData =
    with(mapOf("comscore" to isComscore))

/**
 * The session data for the program media of the same channel.
 */
private fun HeartbeatData.forProgram(media: Media): HeartbeatData =
    with(mapOf("program.id" to media.id, "program.title" to media.title), media.title ?: mediaName)
