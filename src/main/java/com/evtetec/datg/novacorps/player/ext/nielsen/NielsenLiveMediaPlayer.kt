/*
 * Wraps a MediaPlayer so that live-stream playback is reported to Nielsen measurement. Once
 * prepare succeeds, it subscribes to the first media-started event and to later media changes.
 * Each event merges the new media into the stored NielsenMedia and starts a live session, choosing
 * DCR or DTVR reporting by collection type. A media change stops the running session before
 * starting the next one. release stops the session and disposes the subscriptions that prepare
 * created.
 */
package com.evtetec.datg.novacorps.player.ext.nielsen

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.NielsenConfiguration
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.groot.nielsen.toNielsenBoolean
import com.evtetec.datg.groot.nielsen.toNielsenDate
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.model.Media
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * nielsenMedia holds the metadata carried from one media item to the next, and isTv decides
 * whether progen is sent to DCR.
 */
class NielsenLiveMediaPlayer private constructor(
    player: MediaPlayer,
    private var nielsenMedia: NielsenMedia? = null,
    private val isTv: Boolean = false
) : NielsenMediaPlayer(player) {


    /**
     * Disposing after liveStop ends both subscriptions, so no event can start a new session once
     * released.
     */
    override fun release() {
        super.release()
        measurement.liveStop()
        compositeDisposable.dispose()
    }

    // Live content reports wall-clock time in seconds as the playhead.
    override fun getPlayheadPosition(): Long {
        // The conversion truncates, so 5,500 ms becomes 5 seconds.
        return TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    }

    override fun prepare(): Single<MediaPlayer> {
        return super.prepare()
            .doOnSuccess {
                // These subscriptions exist only after a successful prepare; a start failure is
                // logged and no session is started.
                val playbackStartedSubscription = mediaStartedSingle()
                    .subscribe(
                        { media -> configureNielsenStartInformation(media) },
                        { error -> Groot.error(TAG, "Failed to start Live media: $error") })

                val mediaChangedSubscription = mediaChangedObservable()
                    .subscribe {
                        // The previous live session is stopped before metadata for the new media
                        // is merged and a new session is started.
                        measurement.liveStop()
                        configureNielsenStartInformation(it)
                    }

                // Adding both subscriptions here lets release dispose them together.
                compositeDisposable.addAll(playbackStartedSubscription, mediaChangedSubscription)
            }
            .map { this }
    }

    override fun seekObservable(): Observable<MediaPlayer> {
        // Each seek event emits this wrapper instead of the player it wraps.
        return super.seekObservable().map { this }
    }

    override fun completionObservable(): Observable<MediaPlayer> {
        return super.completionObservable().map { this }
    }

    private fun configureNielsenStartInformation(media: Media) {
        // When nothing was stored yet, the merge converts the media directly; otherwise it carries
        // fields over from the stored value.
        nielsenMedia = mergeMediaInformation(nielsenMedia, media)
        nielsenMedia?.let {
            liveStart(it, media.channelName)
        }
    }

    private fun liveStart(media: NielsenMedia, channelName: String?) {
        // The load name joins the brand id and the channel name with " - ".
        measurement.liveLoad("${Guardians.brand?.id} - $channelName", media.adLoadType)

        // Both DCR collection types, production and development, use the full DCR start; any other
        // type falls through to DTVR.
        if (media.collectionType == NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR ||
            media.collectionType == NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DCR) {
            measurement.dcrStart(
                contentId = media.assetId,
                isFullEpisode = media.isFullEpisode(),
                program = media.program,
                title = media.title.orEmpty(),
                length = media.videoLength,
                segB = media.segB,
                segC = media.segC,
                tmsId = media.tmsId,
                airTime = media.airTime,
                adLoadType = media.adLoadType,
                subBrand = media.subBrand,
                isrc = media.analyticsId,
                progen = if (isTv) media.progen else null,
                clientId = media.clientid
            )
        } else {
            measurement.dtvrStart(media.assetId, media.adLoadType, media.subBrand)
        }
    }

    /**
     * After the first media, segB, segC, adLoadType, progen and collectionType always come from
     * old, and content fields come from new. tmsId, analyticsId, subBrand and clientid fall back
     * to old when new lacks them. A type of "lf" marks a full episode, and a missing duration
     * becomes 0.
     */
    private fun mergeMediaInformation(old: NielsenMedia?, new: Media): NielsenMedia? {
        return if (old == null) {
            new.toNielsenMedia()
        } else {
            NielsenMedia(
                    assetId = new.id,
                    isFullEpisode = (new.type == "lf").toNielsenBoolean(),
                    program = new.analyticsData?.showName,
                    title = new.title,
                    videoLength = new.analyticsData?.videoEpisodeDuration ?: 0,
                    segB = old.segB,
                    segC = old.segC,
                    tmsId = new.analyticsData?.videoTmsId ?: old.tmsId,
                    analyticsId = new.brand?.analyticsId ?: old.analyticsId,
                    airTime = (new.analyticsData?.airTime).toNielsenDate(),
                    adLoadType = old.adLoadType,
                    subBrand = new.brand?.nielsenSubBrand()?.value ?: old.subBrand,
                    progen = old.progen,
                    collectionType = old.collectionType,
                    clientid = new.brand?.nielsenClientId()?.value ?: old.clientid
            )
        }
    }

    companion object {

        const val TAG = "NielsenLiveMediaPlayer"

        @JvmStatic
        fun create(mediaPlayer: MediaPlayer, layout: Layout): MediaPlayer =
            create(mediaPlayer)

        /**
         * With no NielsenMedia given, the first media event builds one through toNielsenMedia.
         */
        @JvmStatic
        fun create(mediaPlayer: MediaPlayer): MediaPlayer =
            NielsenLiveMediaPlayer(mediaPlayer)

        @JvmStatic
        fun create(
            mediaPlayer: MediaPlayer,
            nielsenMedia: NielsenMedia,
            isTv: Boolean
        ): MediaPlayer =
            NielsenLiveMediaPlayer(mediaPlayer, nielsenMedia, isTv)
    }
}
