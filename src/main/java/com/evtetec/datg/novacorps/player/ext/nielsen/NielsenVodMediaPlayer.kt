/*
 * Wraps a MediaPlayer and reports content and ad playback to Nielsen through the inherited
 * measurement and ads objects. prepare subscribes to ad-start, ad-completion and
 * content-completion streams, and keeps the subscriptions in compositeDisposable until release
 * disposes them. initialize runs once, on the first start, startAt or ad start, and sends vodLoad
 * followed by dcrStart. pause stops either ad or content measurement and sets isResuming, so the
 * next start restarts the matching one.
 */
package com.evtetec.datg.novacorps.player.ext.nielsen

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.MediaPlayer

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The constructor is private, so instances come only from create.
 */
class NielsenVodMediaPlayer private constructor(player: MediaPlayer,
                                                private val media: NielsenMedia,
                                                private val isTv: Boolean = false) : NielsenMediaPlayer(player) {

    companion object {
        private const val TAG = "NielsenVodMediaPlayer"

        private fun nielsenAdType(ab: AdBreak?): NielsenMeasurement.NielsenAdType {
            // A break starting at 0 is PREROLL. Any other start, or a null break, is MIDROLL.
            return when (ab?.start) {
                0 -> NielsenMeasurement.NielsenAdType.PREROLL
                else -> NielsenMeasurement.NielsenAdType.MIDROLL
            }
        }

        @JvmStatic
        @JvmOverloads
        fun create(mediaPlayer: MediaPlayer, media: NielsenMedia, isTv: Boolean = false): MediaPlayer {
            return NielsenVodMediaPlayer(mediaPlayer, media, isTv)
        }
    }

    /**
     * Holds the last started ad, so start can resume ad measurement after a pause.
     */
    internal var currentAd: Ad? = null

    private var isInitialized = false
    private var isReleasing = false
    private var isResuming = false
    /**
     * Gates canGetPlayheadPosition. It is set by adStart, or by initialize when playback is not in
     * an ad.
     */
    private var isAdInitialized = false

    override fun canGetPlayheadPosition(): Boolean {
        return super.canGetPlayheadPosition() && isAdInitialized && !isReleasing
    }

    override fun completionObservable(): Observable<MediaPlayer> {
        return super.completionObservable().map { this }
    }

    override fun getPlayheadPosition(): Long {
        return if (isInAd()) {
            // Inside an ad, the playhead is the ad's own position in seconds rather than the
            // content position.
            ads.getCurrentPosition(TimeUnit.SECONDS).toLong()
        } else {
            super.getPlayheadPosition()
        }
    }

    override fun pause() {
        super.pause()
        isResuming = true

        if (isInAd()) {
            measurement.adStop()
        } else {
            measurement.vodStop()
        }
    }

    override fun prepare(): Single<MediaPlayer> {
        return super.prepare().doOnSuccess { player ->
            // once prepared, track ad starts, ad ends and content completion
            val adStartedObservable = ads.adStartedObservable().subscribe({
                currentAd = it.ad
                initialize()

                // On the first ad of a break, content measurement is stopped unless the break is a
                // preroll. A null break also counts as not preroll here.
                if (it.index == 1) {
                    val adBreak = ads.adBreaks?.get(it.adBreakIndex)
                    // force stop the video if ad is not preroll
                    if (adBreak?.let { ab -> nielsenAdType(ab) } != NielsenMeasurement.NielsenAdType.PREROLL) {
                        measurement.vodStop()
                    }
                }

                adStart(it.ad)
            }, {
                Groot.error(TAG, "Failed to fire Nielsen ad start", it)
            })

            // Ads that completed with an error are dropped, so no adStop is sent for them.
            val adCompletedObservable = ads.adCompletedObservable().filter { !it.completedWithError }
                    .subscribe({
                        measurement.adStop()
                        // Reached on the last ad of the break, for example index 3 of adBreakSize
                        // 3.
                        if (it.index >= it.adBreakSize) {
                            val adBreak = ads.adBreaks?.get(it.adBreakIndex)
                            if (adBreak?.let { ab -> nielsenAdType(ab) } != NielsenMeasurement.NielsenAdType.POSTROLL) {
                                vodStart()
                            }
                        }
                    }, {
                        Groot.error(TAG, "Failed to fire Nielsen ad stop", it)
                    })

            val playerCompletionDisposable = player.completionObservable().subscribe({
                measurement.vodEnd()
            }, {
                Groot.error(TAG, "Failed to fire Nielsen content end", it)
            })

            // bind disposables together
            compositeDisposable.addAll(adStartedObservable, adCompletedObservable, playerCompletionDisposable)
        }.map { this }
    }

    override fun release() {
        // Set before super.release so canGetPlayheadPosition already returns false during
        // teardown.
        isReleasing = true
        super.release()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    override fun seekObservable(): Observable<MediaPlayer> {
        return super.seekObservable().map { this }
    }

    override fun start() {
        // Clears the releasing flag, so the playhead becomes reportable again once the ad or
        // content measurement is set up.
        isReleasing = false
        super.start()

        initialize()

        if (isResuming) {
            if (isInAd()) {
                adStart(currentAd)
            } else {
                vodStart()
            }
            isResuming = false
        }
    }

    override fun startAt(position: Int, showControls: Boolean) {
        super.startAt(position, showControls)
        initialize()
    }

    private fun adStart(ad: Ad?) {
        // The ad type is taken from the break at the current millisecond position, not from the
        // event's adBreakIndex.
        val adBreak = ads.getAdBreakForPosition(getCurrentPosition(TimeUnit.MILLISECONDS).toInt())
        measurement.adStart(
                assetId = ad?.id ?: "none",
                type = nielsenAdType(adBreak),
                brand = media.subBrand,
                clientId = media.analyticsId)
        isAdInitialized = true
    }

    private fun initialize() {
        // Only the first call does anything. Outside an ad, the playhead is allowed at once;
        // inside an ad, it waits for adStart.
        if (!isInitialized) {
            if (!isInAd()) {
                isAdInitialized = true
            }

            // A missing title is sent as an empty string.
            measurement.vodLoad(media.title ?: "", media.assetId)

            vodStart()

            isInitialized = true
        }
    }

    private fun vodStart() {
        val media = this.media
        measurement.dcrStart(media.assetId,
                media.isFullEpisode(),
                media.program,
                media.title ?: "",
                media.videoLength,
                media.segB,
                media.segC,
                media.tmsId,
                media.airTime,
                media.adLoadType,
                media.subBrand,
                media.analyticsId,
                if (isTv) media.progen else null,
                media.section,
                media.clientid)
    }
}
