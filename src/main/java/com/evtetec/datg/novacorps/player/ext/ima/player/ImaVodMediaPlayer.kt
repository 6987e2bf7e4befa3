/*
 * Plays video-on-demand content on the Walkman player while ImaAds decides when ad breaks run,
 * moving the shared SurfaceHolder between the content player and the optional ImaAdPlayer.
 * Construction sets the data source and subscribes to shouldPlayContent, a progress counter, and
 * the completion, error and stalling trackers, all held in one CompositeDisposable that release
 * clears. prepare needs setDisplay to have been called first; it then points the Playhead at the
 * content position and starts the ads once the base prepare succeeds. The startedPlayback flag
 * marks the first start call. Until it is set, isInAd and isPlaying report false and requested ad
 * breaks are paused.
 */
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
import com.evtetec.datg.walkman.model.ExternalSubtitleDataSourceInfo
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.StallingEvent
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Pair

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

    companion object {
        private const val TAG = "ImaVodMediaPlayer"
    }

    /**
     * Written by the stalling tracker; while true, the progress counter does not advance.
     */
    private var stalled: Boolean = false
    /**
     * Latest metadata, collected from the first start onward, and used for thumbnails when the
     * caller passes none.
     */
    private var currentMetadata: Metadata? = null
    private val compositeSubscription = CompositeDisposable()

    /**
     * Set by the first start call and never cleared in this class; isInAd and isPlaying both
     * require it.
     */
    private val startedPlayback = AtomicBoolean(false)

    /**
     * Kept by setDisplay so it can be handed back and forth between the players; prepare fails
     * while it is null, and giveDisplayToAdPlayer requires it to be non-null.
     */
    private var surfaceHolder: SurfaceHolder? = null

    private val ads: ImaAds = imaAds

    // As for SimpleMediaPlayer: an external subtitle track is listed; its captions come through
    // the stream's caption output.
    override val externalTextTracks = listOfNotNull(subtitleInfo?.textTrack)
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

        // A missing manifest or missing concurrency fields become empty strings, so the monitoring
        // data is never built with nulls.
        val concurrencyData = manifest?.concurrencyData
        concurrencyMonitoringData = ConcurrencyMonitoringData(
            concurrencyData?.token ?: "",
            concurrencyData?.id ?: "",
            concurrencyData?.contentId ?: ""
        )

        player.setDataSource(assetUrl, mediaSourceConfig)

        // A true value hands the screen back to content and starts it; a false value pauses
        // content for an ad break.
        compositeSubscription.addAll(
            ads.shouldPlayContent.subscribe {
                if (it) {
                    onContentPlaybackRequested()
                } else {
                    onAdBreakPlaybackRequested()
                }
            }
        )

        // Send a progress event every 30 seconds of unstalled content playback
        compositeSubscription.add(Observable.interval(1, TimeUnit.SECONDS)
            .filter { isPlaying() && !isInAd() && !stalled }
            .map { 1 }
            .scan { acc, next -> (acc + next).let { if (it > 30) 0 else it } }
            .filter { it >= 30 }
            .subscribe {
                // scan has no seed, so the count runs 1 to 30 and the filter passes 30; the next
                // tick gives 31, which resets to 0, not 1. The first event therefore comes after
                // 30 qualifying seconds and each later one after 31.
                videoEvent.progress(player.getCurrentPosition(TimeUnit.SECONDS), player.getStreamQuality().toDouble())
            }
        )

        // Video completed
        compositeSubscription.add(
            trackCompleted(
                completionObservable().observeOn(Schedulers.io()),
                videoEvent,
                { player.getDuration() })
                .subscribe {
                    // ImaAds is notified only after trackCompleted has recorded the completion
                    // with the current duration.
                    ads.contentCompleted()
                }
        )

        compositeSubscription.add(
            trackError(
                player.errorObservable().observeOn(Schedulers.io()),
                videoEvent.videoId
            ).subscribe()
        )

        compositeSubscription.add(
            trackVideoStalling(player.stallingObservable().observeOn(Schedulers.io()), videoEvent, player.getCurrentPosition(TimeUnit.SECONDS))
                .subscribe {
                    // This is called when stalling starts and ends
                    stalled = it == StallingEvent.STARTED
                }
        )
    }

    /**
     * Does nothing without an ad player; otherwise the content player drops the surface before the
     * ad player is given it.
     */
    private fun giveDisplayToAdPlayer() {
        adsPlayer?.let {
            player.setDisplay(null)
            it.setDisplay(surfaceHolder!!)
        }
    }

    /**
     * Content is always paused. Before the first start, the break is paused too and the display
     * stays with content, so start later decides which player gets it.
     */
    private fun onAdBreakPlaybackRequested() {
        player.pause()
        if (!startedPlayback.get()) {
            // Don't start playback here for an ad break if we haven't started playback yet
            ads.pause()
        } else {
            giveDisplayToAdPlayer()
        }
    }

    private fun onContentPlaybackRequested() {
        takeDisplayFromAdPlayer()
        player.start()
    }

    /**
     * Counterpart of giveDisplayToAdPlayer; without an ad player, content simply keeps the display
     * it already has.
     */
    private fun takeDisplayFromAdPlayer() {
        adsPlayer?.let {
            it.releaseDisplay()
            player.setDisplay(surfaceHolder)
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

    /**
     * Pauses both sides, because either content or an ad may be the one running.
     */
    override fun pause() {
        super.pause()
        ads.pause()
    }

    /**
     * Requires a surface. The Playhead getter gives the IMA SDK the content position and duration
     * in milliseconds. On success the ads start and playback-completion tracking is added to the
     * composite; an error or disposal releases everything.
     */
    override fun prepare(): Single<MediaPlayer> {
        if (surfaceHolder == null) {
            return Single.error(IllegalStateException("SurfaceHolder is null"))
        }
        adsPlayer?.prepare()

        playhead.currentProgressGetter = {
            VideoProgressUpdate(
                player.getCurrentPosition(TimeUnit.MILLISECONDS).toLong(),
                player.getDuration().toLong()
            )
        }

        return super.prepare()
            .let { trackPlayerLoaded(it, videoEvent) }
            .doOnSuccess { ads.start() }
            .doOnError { release() }
            .doOnDispose { release() }
            .doOnSuccess {
                // Playback completed
                compositeSubscription.add(trackPlaybackCompleted(it, videoEvent).subscribe())
            }
    }

    /**
     * Clearing the subscriptions first stops their callbacks before the ads and the ad player are
     * released.
     */
    override fun release() {
        compositeSubscription.clear()
        ads.release()
        adsPlayer?.dispose()
        super.release()
    }

    /**
     * Ignored during an ad; the Single is added to the composite so that release disposes it.
     */
    override fun seekTo(millis: Int) {
        if (!isInAd()) {
            compositeSubscription.add(
                seekToSingle(millis).subscribe()
            )
        }
    }

    /**
     * Seek playback position given a stream time.
     *
     * @param millis the target seek time in milliseconds
     * @return Single containing a [MediaPlayer]
     */
    override fun seekToSingle(millis: Int): Single<MediaPlayer> {
        // The seek event records the position from before the seek, in seconds.
        return if (!isInAd()) {
            videoEvent.seek(player.getCurrentPosition(TimeUnit.SECONDS))
            player.seekToSingle(millis).map { this }
        } else {
            Single.just(this)
        }
    }

    /**
     * Both players receive the surface; give/take later decide which one holds it during a break.
     */
    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        adsPlayer?.setDisplay(surfaceHolder)
        super.setDisplay(surfaceHolder)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        super.setVolume(leftVolume, rightVolume)
        // The ad player takes one volume, so the two channels are averaged: 0.2 and 0.6 give 0.4.
        adsPlayer?.setVolume((leftVolume + rightVolume) / 2)
    }

    override fun stallingObservable(): Observable<StallingEvent> {
        // Ad stalls are reported on the same stream as content stalls.
        return super.stallingObservable().mergeWith(ads.stalls)
    }

    override fun start() {
        Groot.info(TAG, "Starting playback")
        // getAndSet runs the setup block only once, even when start is called again directly or
        // through startAt.
        if (!startedPlayback.getAndSet(true)) {
            // This is the first time start is being called
            if (ads.isInAd || ads.shouldWaitForPreroll) {
                giveDisplayToAdPlayer()
            }
            compositeSubscription.addAll(
                metadataObservable().subscribe {
                    currentMetadata = it
                }
            )
            videoEvent.playbackStart(player.getCurrentPosition(TimeUnit.SECONDS))
            ads.onPlaybackStarted()
        }
        // On later calls this only resumes: the ads if a break is active or pending, otherwise the
        // content.
        if (!isPlaying()) {
            // Resume either the ads or the content if we are paused right now
            if (ads.isInAd || ads.shouldWaitForPreroll) {
                ads.resume()
            } else {
                player.start()
            }
        }
    }

    /**
     * Content is seeked first, so the position applies whether content starts now or after the
     * break.
     */
    override fun startAt(millis: Int, startPlaying: Boolean) {
        player.seekTo(millis)
        // The flag is prerollOnResume: without it, a preroll break held for the start is dropped
        // and content plays from millis.
        if (!startPlaying && ads.isInAd) {
            ads.discard()
        }
        start()
    }

    override fun stop() {
        super.stop()
        ads.pause()
    }

    override fun authorizationUpdatedObservable(): Observable<PlayManifest> {
        throw UnsupportedOperationException()
    }

    override fun contentChangedObservable(): Observable<Metadata> {
        throw UnsupportedOperationException()
    }

    override fun infoObservable(): Observable<Pair<String, String>> {
        // Info messages are dropped while an ad is showing.
        return player.infoObservable().filter { !isInAd() }
    }

    /**
     * Before the first start this returns false, even if ImaAds already reports a break.
     */
    override fun isInAd(): Boolean {
        return (ads.isInAd && startedPlayback.get())
    }

    /**
     * Counts an ad as playing, but reports false before the first start whatever the players say.
     */
    override fun isPlaying(): Boolean {
        return (player.isPlaying() || ads.isPlaying) && startedPlayback.get()
    }

    override fun mediaChangedObservable(): Observable<Media> {
        throw UnsupportedOperationException()
    }

    override fun mediaStartedSingle(): Single<Media> {
        return Single.error(UnsupportedOperationException("mediaStartedSingle() is not implemented."))
    }

    override fun setScreenOnWhilePlaying(keepScreenOn: Boolean) {
        player.setScreenOnWhilePlaying(keepScreenOn)
    }

}
