package com.evtetec.datg.android.abc.chromecast.controller

import com.evtetec.datg.android.abc.common.extensions.getEndCreditsPosition
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.google.android.gms.cast.framework.CastSession

/**
 * Handles getting position from the current cast session and saving video progress.
 * Calls into [videoProgressManager] for the actual save
 */
class CastVideoProgressManager(private val videoProgressManager: VideoProgressManager) {

    private var video: Video? = null
    private var endCreditsPosition: Long = Long.MAX_VALUE
    private var lastProgressTracked = 0L

    /**
     * Store off information about the [video] currently playing (or about to play) so that video progress doesn't need
     * to be passed everytime SaveProgress is called
     */
    fun init(video: Video?) {
        this.video = video
        endCreditsPosition = video?.getEndCreditsPosition() ?: Long.MAX_VALUE
        // Reset so the first save for a new video reports 0, not the previous video's position.
        lastProgressTracked = 0L
    }

    /**
     * Save the last tracked progress to the videoProgressManager with the data passed in, then store the current
     * position from [castSession] as the last tracked progress. Live streams are skipped.
     */
    fun saveVideoProgress(castSession: CastSession, didAutoplay: Boolean = false, parentId: String?) {
        // Nothing is saved until init() is given a non-null video.
        video?.let {
            castSession.remoteMediaClient?.let {
                if (it.isLiveStream) return
            }

            // Falls back to 0 when there is no remote media client.
            val position = castSession.remoteMediaClient?.approximateStreamPosition ?: 0L
            // Saves the position from the previous call, so saves lag by one call: calls at 30000
            // and 60000 ms save 0, then 30000.
            videoProgressManager.saveVideoProgress(it, lastProgressTracked.toInt(), false, didAutoplay, parentId = parentId)
            lastProgressTracked = position
        }
    }
}
