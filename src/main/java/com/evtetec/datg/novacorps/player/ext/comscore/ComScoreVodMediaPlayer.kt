/*
 * Wraps another MediaPlayer and mirrors its playback into ComScore measurement calls. Once the
 * wrapped prepare succeeds, it subscribes to the decorator's ad-break and ad-start streams. The
 * latest break is kept in currentAdBreak, so each ad start can be reported with a preroll, midroll
 * or postroll type. start, pause and release each call the wrapped player first and then report
 * start-or-resume, stop and end. Instances come only from create, and release must come last
 * because it disposes the ad subscriptions.
 */
package com.evtetec.datg.novacorps.player.ext.comscore

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.groot.comscore.ComScoreMeasurement.ComScoreAdType.MIDROLL
import com.evtetec.datg.groot.comscore.ComScoreMeasurement.ComScoreAdType.POSTROLL
import com.evtetec.datg.groot.comscore.ComScoreMeasurement.ComScoreAdType.PREROLL
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ComScoreVodMediaPlayer private constructor(mediaPlayer: MediaPlayer,
                                                 private val media: ComScoreMedia) : DecoratorMediaPlayer(mediaPlayer) {

    private val measurement = ComScoreMeasurement()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Written by the ad-break stream and read on each ad start. It stays null until the first
     * break arrives, so an ad reported before any break is classified as POSTROLL.
     */
    private var currentAdBreak: AdBreak? = null

    override fun prepare(): Single<MediaPlayer> {
        // Subscriptions are made only after the wrapped prepare succeeds, so a failed prepare
        // leaves nothing subscribed. Each successful prepare adds another pair to the composite.
        return super.prepare()
            .doOnSuccess {
                val adBreakSubscription = ads.adBreakStartedObservable()
                    .subscribe {
                        currentAdBreak = it
                    }
                val adSubscription = ads.adStartedObservable()
                    .subscribe({
                        // The type is read when the ad starts, so it reflects whichever break
                        // event arrived last.
                        measurement.adStart(comScoreAdType(currentAdBreak), it.ad.duration.toLong())
                    }, {
                        Groot.error(TAG, "Failed to fire ComScore ad start", it)
                    })
                compositeDisposable.addAll(adBreakSubscription, adSubscription)
            }
    }

    override fun start() {
        super.start()
        // Every nullable text field falls back to an empty string. The dates are sent as
        // year-month-day text, or as empty text when absent.
        measurement.vodStartOrResume(
            showId = media.showId.orEmpty(),
            contentId = media.id,
            networkId = media.brand?.analyticsId.toComScoreMetadataValue(media.affiliateId.orEmpty()),
            episodeTitle = media.showPrefix.orEmpty(),
            duration = media.duration.toLong(),
            distributor = media.brand?.analyticsId.orEmpty().toComScoreMetadataValue(),
            showTitle = media.showTitle.orEmpty(),
            fullEpisodeTitle = media.title.orEmpty(),
            seasonNumber = media.seasonNumber,
            episodeNumber = media.episodeNumber,
            genreList = media.genre.orEmpty(),
            tvRating = media.rating ?: "",
            carouselElement = media.type == "lf",
            expirationDate = formatDate(media.availableDate) ?: "",
            originalAirDate = formatDate(media.airTime) ?: ""
        )
    }

    override fun pause() {
        super.pause()
        // Pausing reports a stop, and the next start reports start-or-resume again on the same
        // measurement.
        measurement.stop()
    }

    override fun release() {
        super.release()
        // The measurement ends before the subscriptions are disposed.
        measurement.end()
        compositeDisposable.dispose()
    }

    companion object {
        private const val TAG = "ComScoreVodMediaPlayer"

        /**
         * One formatter shared by every instance through formatDate.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * Checked in order. A type containing "bb" in any case, such as "BB1", gives PREROLL. A
         * type equal to "ad", ignoring case, gives MIDROLL. Anything else, including a null break
         * or a null type, gives POSTROLL.
         */
        internal fun comScoreAdType(adBreak: AdBreak?): ComScoreMeasurement.ComScoreAdType {
            return when {
                adBreak?.type?.contains("bb", true) == true -> PREROLL
                adBreak?.type.equals("ad", true) -> MIDROLL
                else -> POSTROLL
            }
        }

        /**
         * Returns null for a null date, and callers turn that into an empty string.
         */
        private fun formatDate(date: Date?) = date?.let {
            DATE_FORMAT.format(it)
        }

        /**
        Creates a media player that can be used to fire comscore events.
        */
        @JvmStatic
        fun create(mediaPlayer: MediaPlayer, media: ComScoreMedia): MediaPlayer =
            ComScoreVodMediaPlayer(mediaPlayer, media)
    }
}
