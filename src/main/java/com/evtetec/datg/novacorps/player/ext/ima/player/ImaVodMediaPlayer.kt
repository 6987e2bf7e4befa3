package com.evtetec.datg.novacorps.player.ext.ima.player

import android.view.SurfaceHolder
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.telemetry.AdEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.player.BaseMediaPlayer
import com.evtetec.datg.novacorps.player.ConcurrencyMonitoringData
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.event.trackCompleted
import com.evtetec.datg.novacorps.player.event.trackError
import com.evtetec.datg.novacorps.player.event.trackPlaybackCompleted
import com.evtetec.datg.novacorps.player.event.trackPlayerLoaded
import com.evtetec.datg.novacorps.player.event.trackVideoStalling
import com.evtetec.datg.novacorps.player.event.videoEventFromMedia
import com.evtetec.datg.novacorps.player.ext.ima.ad.ImaAds
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ImaAdPlayer
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.multilanguage.LanguageRepository
import com.evtetec.datg.novacorps.player.util.Util
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.DataSourceInfo
import com.evtetec.datg.walkman.model.ExternalSubtitleDataSourceInfo
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.StallingEvent
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import io.reactivex.disposables.a_2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Pair
import o8.o_2
import o8.u_2

/**
 * [ImaVodMediaPlayer] implements the [MediaPlayer] and IMA SDK in order to play ads and content.
 * It does so by handling the playback control logic to switch between the content video and ad videos
 * as well as preparing all of the player dependencies and the displays that the ImaAds need.
 * It also handles playback tracking.
 */
class ImaVodMediaPlayer internal constructor(
    assetUrl: String,
    mediaSourceConfig: Map<Any, Any>? = null,
    imaAds: ImaAds,
    private val playhead: Playhead,
    private val player: Walkman,
    media: Media,
    manifest: PlayManifest? = null,
    languageRepository: LanguageRepository? = null,
    subtitleInfo: ExternalSubtitleDataSourceInfo? = null,
    private val adsPlayer: ImaAdPlayer? = null
) : BaseMediaPlayer(player, languageRepository) {

    /**
     * Tag used for the Groot log line in start().
     */
    companion object {
        private const val TAG = "ImaVodMediaPlayer"
    }

    /**
     * Set by the stalling subscription and read by the progress timer, so progress is not counted
     * while content stalls.
     */
    private var stalled: Boolean = false
    private var currentMetadata: Metadata? = null
    private val compositeSubscription = a_2()

    /**
     * Stays false until the first start(). isInAd() and isPlaying() report false until then, and
     * it decides whether an ad break takes the display right away.
     */
    private val startedPlayback = AtomicBoolean(false)

    private var surfaceHolder: SurfaceHolder? = null

    private val ads: ImaAds = imaAds
    private val adEvent: AdEvent
    private val videoEvent: VideoEvent
    private val concurrencyMonitoringData: ConcurrencyMonitoringData

    init {
        adEvent = AdEvent(
            null,
            AdEvent.AdApproach.CLIENT,
            media.id,
            media.showId,
            null,
            null
        )

        videoEvent = videoEventFromMedia(media)

        // Without concurrency data from the manifest, each field is an empty string rather than
        // null.
        val concurrencyData = manifest?.concurrencyData
        concurrencyMonitoringData = ConcurrencyMonitoringData(
            concurrencyData?.token ?: "",
            concurrencyData?.id ?: "",
            concurrencyData?.contentId ?: ""
        )

        player.createDataSource(DataSourceInfo(assetUrl, mediaSourceConfig, subtitleInfo))

        compositeSubscription.d(
            ads.shouldPlayContent.t0 {
                // True hands the display back to content; false pauses content for an ad break.
                if (it) {
                    onContentPlaybackRequested()
                } else {
                    onAdBreakPlaybackRequested()
                }
            }
        )

        // Send a progress event every 30 seconds of unstalled content playback
        compositeSubscription.b(o_2.Y(10, TimeUnit.SECONDS)
            .G { isPlaying() && !isInAd() && !stalled }
            .c0 { 1 }
            .n0 { acc, next -> (acc + next).let { if (it > 30) 0 else it } }
            .G { it >= 30 }
            .t0 {
                videoEvent.progress(player.getCurrentPosition(TimeUnit.SECONDS), player.streamQuality)
            }
        )

        // Video completed
        compositeSubscription.b(
            trackCompleted(
                completionObservable().y0(io.reactivex.schedulers.a_2.c()),
                videoEvent,
                { player.duration })
                .t0 {
                    ads.contentCompleted()
                }
        )

        compositeSubscription.b(
            trackError(
                player.errorObservable().y0(io.reactivex.schedulers.a_2.c()),
                videoEvent.videoId
            ).s0()
        )

        compositeSubscription.b(
            trackVideoStalling(player.stallingObservable().y0(io.reactivex.schedulers.a_2.c()), videoEvent, player.getCurrentPosition(TimeUnit.SECONDS))
                .t0 {
                    // This is called when stalling starts and ends
                    stalled = it == StallingEvent.STARTED
                }
        )
    }

    private fun giveDisplayToAdPlayer() {
        adsPlayer?.let {
            // The content player stops drawing before the ad player takes the same surface. The
            // holder must already be set through setDisplay, or the non-null assertion throws.
            player.toggleDisplayUsage(false)
            it.setDisplay(surfaceHolder!!)
        }
    }

    private fun onAdBreakPlaybackRequested() {
        // Content is paused in both branches. Before the first start() the ad break is held too,
        // and start() later gives the display to the ad player.
        player.pause()
        if (!startedPlayback.get()) {
            // Don't start playback here for an ad break if we haven't started playback yet
            ads.pause()
        } else {
            giveDisplayToAdPlayer()
        }
    }

    private fun onContentPlaybackRequested() {
        // The ad player releases the surface before content restarts on it.
        takeDisplayFromAdPlayer()
        player.start()
    }

    private fun takeDisplayFromAdPlayer() {
        adsPlayer?.let {
            it.releaseDisplay()
            player.toggleDisplayUsage(true)
        }
    }

    override fun getAds(): ImaAds {
        return this.ads
    }

    override fun getAdEvent(): AdEvent {
        return adEvent
    }

    override fun getVideoEvent(): VideoEvent {
        return videoEvent
    }

    override fun getConcurrencyMonitoringData(): ConcurrencyMonitoringData {
        return concurrencyMonitoringData
    }

    override fun getThumbnailUrlForTime(time: Int, metadata: Metadata?) =
        Util.generateThumbnailUrl(time, metadata ?: currentMetadata)

    override fun canPause(): Boolean {
        return true
    }

    override fun pause() {
        super.pause()
        ads.pause()
    }

    override fun prepare(): u_2<MediaPlayer> {
        // The ad display handoff needs a holder, so prepare fails early without one.
        if (surfaceHolder == null) {
            return u_2.n(IllegalStateException("SurfaceHolder is null"))
        }
        adsPlayer?.prepare()

        // IMA reads content progress through the Playhead. Until this is set, the Playhead reports
        // the time as not ready.
        playhead.currentProgressGetter = {
            VideoProgressUpdate(
                player.getCurrentPosition().toLong(),
                player.duration.toLong()
            )
        }

        return super.prepare()
            .let { trackPlayerLoaded(it, videoEvent) }
            .l { ads.start() }
            .k { release() }
            .j { release() }
            .m {
                // Playback completed
                compositeSubscription.b(trackPlaybackCompleted(it, videoEvent).I())
            }
    }

    override fun release() {
        // Subscriptions are cleared first so no handler reaches the ads or the ad player after
        // they are released.
        compositeSubscription.e()
        ads.release()
        adsPlayer?.dispose()
        super.release()
    }

    override fun seekTo(millis: Int) {
        // Seeks requested during an ad are dropped.
        if (!isInAd()) {
            compositeSubscription.b(
                seekToSingle(millis).I()
            )
        }
    }

    /**
     * Seek playback position given a stream time.
     *
     * @param millis the target seek time in milliseconds
     * @return Single containing a [MediaPlayer]
     */
    override fun seekToSingle(millis: Int): u_2<MediaPlayer> {
        return if (!isInAd()) {
            // The seek event records the position before the seek.
            videoEvent.seek(player.getCurrentPosition(TimeUnit.SECONDS))
            player.seekToSingle(millis).y { this }
        } else {
            // During an ad the position is unchanged and this player is returned as is.
            u_2.x(this)
        }
    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        adsPlayer?.setDisplay(surfaceHolder)
        super.setDisplay(surfaceHolder)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        super.setVolume(leftVolume, rightVolume)
        // The ad player takes one volume, the mean of both channels: 0.2 and 0.6 give 0.4.
        adsPlayer?.setVolume((leftVolume + rightVolume) / 2)
    }

    override fun stallingObservable(): o_2<StallingEvent> {
        // Ad stalls are merged with content stalls into one stream.
        return super.stallingObservable().e0(ads.stalls)
    }

    override fun start() {
        Groot.info(TAG, "Starting playback")
        // getAndSet makes the first-start setup run once, even when start() is called again to
        // resume.
        if (!startedPlayback.getAndSet(true)) {
            // This is the first time start is being called
            if (ads.isInAd || ads.shouldWaitForPreroll) {
                // If a preroll is pending, the ad player gets the surface before anything renders.
                giveDisplayToAdPlayer()
            }
            compositeSubscription.d(
                metadataObservable().t0 {
                    currentMetadata = it
                }
            )
            videoEvent.playbackStart(player.getCurrentPosition(TimeUnit.SECONDS))
            ads.onPlaybackStarted()
        }
        if (!isPlaying()) {
            // Resume either the ads or the content if we are paused right now
            if (ads.isInAd || ads.shouldWaitForPreroll) {
                ads.resume()
            } else {
                player.start()
            }
        }
    }

    override fun startAt(millis: Int, startPlaying: Boolean) {
        player.seekTo(millis)
        start()
    }

    override fun stop() {
        super.stop()
        ads.pause()
    }

    override fun authorizationUpdatedObservable(): o_2<PlayManifest> {
        throw UnsupportedOperationException()
    }

    override fun contentChangedObservable(): o_2<Metadata> {
        throw UnsupportedOperationException()
    }

    override fun infoObservable(): o_2<Pair<String, String>> {
        // Info events are suppressed while an ad plays.
        return player.infoObservable().G { !isInAd() }
    }

    override fun isInAd(): Boolean {
        // Ad state reported before the first start() is ignored, so it does not block seeking.
        return (ads.isInAd && startedPlayback.get())
    }

    override fun isPlaying(): Boolean {
        return (player.isPlaying || ads.isPlaying) && startedPlayback.get()
    }

    override fun mediaChangedObservable(): o_2<Media> {
        throw UnsupportedOperationException()
    }

    override fun mediaStartedSingle(): u_2<Media> {
        return u_2.n(UnsupportedOperationException("mediaStartedSingle() is not implemented."))
    }

    override fun setScreenOnWhilePlaying(keepScreenOn: Boolean) {
        player.setScreenOnWhilePlaying(keepScreenOn)
    }

}
