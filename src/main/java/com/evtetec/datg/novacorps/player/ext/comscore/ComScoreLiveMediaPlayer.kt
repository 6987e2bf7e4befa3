/*
 * Wraps another MediaPlayer and reports live viewing to ComScore through a ComScoreMeasurement it
 * owns. start reports the video that the layout's schedule marks as current. Once prepare
 * succeeds, each media emitted by mediaChangedObservable stops the measurement and starts a report
 * for the new media. release stops the measurement and disposes of those subscriptions.
 */
package com.evtetec.datg.novacorps.player.ext.comscore

import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.extension.channel
import com.evtetec.datg.novacorps.player.extension.schedule
import com.evtetec.datg.novacorps.player.extension.toMedia
import com.evtetec.datg.novacorps.player.extension.videoPlayer
import com.evtetec.datg.novacorps.player.model.Media

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ComScoreLiveMediaPlayer private constructor(
        mediaPlayer: MediaPlayer,
        val layout: Layout
) : DecoratorMediaPlayer(mediaPlayer) {

    companion object {
        fun create(mediaPlayer: MediaPlayer, layout: Layout): MediaPlayer {
            return ComScoreLiveMediaPlayer(mediaPlayer, layout)
        }
    }

    internal val measurement = ComScoreMeasurement()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Computed once at construction; later media changes go straight to liveStart and never update
     * this field.
     */
    private var media: Media? = layout.schedule?.currentVideo?.let {
        it.toMedia()
    }

    override fun start() {
        super.start()
        liveStart(this.media)
    }

    override fun prepare(): Single<MediaPlayer> {
        return super.prepare().doOnSuccess { mediaPlayer ->
            val disposable = mediaChangedObservable().subscribe { media ->
                measurement.stop()
                liveStart(media)
            }
            compositeDisposable.addAll(disposable)
        }
    }

    override fun release() {
        super.release()
        measurement.stop()
        compositeDisposable.dispose()
    }

    private fun liveStart(media: Media?) {
        val channel: Channel? = layout.videoPlayer.channel
        val mediaId: String = media?.showId ?: ""
        val assetId: String = media?.id ?: ""
        val brand: String? = channel?.brand?.analyticsId
        val affiliateId: String? = channel?.affiliateId
        // Both adbrand and adtype come from the same analyticsId, but only adbrand gets the
        // affiliate. For an ABC channel with affiliateId "X", adbrand is "X" and adtype is "ABC";
        // with a null affiliateId both are "ABC".
        val adbrand: String? = brand.toComScoreMetadataValue(affiliateId ?: "")
        val type: String? = media?.showPrefix
        val version: String? = channel?.brand?.analyticsId
        val adtype: String? = version.toComScoreMetadataValue()

        measurement.liveStartOrResume(mediaId, assetId, adbrand, type, adtype)
    }
}
