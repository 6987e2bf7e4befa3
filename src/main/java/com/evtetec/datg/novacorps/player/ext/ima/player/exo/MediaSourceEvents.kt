/*
 * Models the load lifecycle of a media source as a closed set of event values, each carrying the
 * period it concerns and that period's window index.
 */
package com.evtetec.datg.novacorps.player.ext.ima.player.exo

import com.google.android.exoplayer2.source.MediaSource

/**
 * Because the class is sealed, a when over these four subclasses can be exhaustive without an else
 * branch.
 */
sealed class MediaSourceEvents(
        open val periodId: MediaSource.MediaPeriodId,
        open val windowIndex: Int) {
    data class OnLoad(
            override val periodId: MediaSource.MediaPeriodId,
            override val windowIndex: Int) : MediaSourceEvents(periodId, windowIndex)
    data class OnLoaded(
            override val periodId: MediaSource.MediaPeriodId,
            override val windowIndex: Int) : MediaSourceEvents(periodId, windowIndex)
    data class OnLoadError(
            override val periodId: MediaSource.MediaPeriodId,
            override val windowIndex: Int) : MediaSourceEvents(periodId, windowIndex)
    data class OnLoadCanceled(
            override val periodId: MediaSource.MediaPeriodId,
            override val windowIndex: Int) : MediaSourceEvents(periodId, windowIndex)
}
