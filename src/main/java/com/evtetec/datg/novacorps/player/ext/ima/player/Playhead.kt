/*
 * Gives the IMA SDK the content position through a getter that the media player installs,
 * reporting VIDEO_TIME_NOT_READY until one is set.
 */
package com.evtetec.datg.novacorps.player.ext.ima.player

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

class Playhead : ContentProgressProvider {
    var currentProgressGetter: (() -> VideoProgressUpdate)? = null

    override fun getContentProgress(): VideoProgressUpdate {
        return currentProgressGetter?.invoke() ?: VideoProgressUpdate.VIDEO_TIME_NOT_READY
    }
}
