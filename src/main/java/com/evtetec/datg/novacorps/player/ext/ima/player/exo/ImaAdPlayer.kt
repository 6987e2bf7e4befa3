package com.evtetec.datg.novacorps.player.ext.ima.player.exo

import android.view.SurfaceHolder

/**
 * The player a client-side (IMA) media player hands its surface to while an ad break plays, and
 * takes it back from when content resumes.
 */
interface ImaAdPlayer {
    /** The ad media types it can play, for the ads manager to pick renditions from. */
    fun getSupportedMimeTypes(): List<String>
    fun prepare()
    fun play()
    fun pause()
    fun setDisplay(surfaceHolder: SurfaceHolder?)
    fun releaseDisplay()
    /** One volume for both channels, 0 to 1. */
    fun setVolume(volume: Float)
    fun dispose()
}
