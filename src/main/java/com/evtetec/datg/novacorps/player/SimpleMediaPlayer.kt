package com.evtetec.datg.novacorps.player

import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.telemetry.AdEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ad.interactive.VpaidEvent
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.novacorps.player.event.SegmentChangeService
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.multilanguage.LanguageRepository
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.ExternalSubtitleDataSourceInfo
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit

/**
 * A content-only player: it plays assetUrl on mediaPlayer with no ads. Live players given a
 * clientSegmentService ask it for the new program's Media each time the stream's asset changes.
 * The media source properties (e.g. "MediaType" to "dash") go to the Walkman unchanged.
 */
class SimpleMediaPlayer @JvmOverloads constructor(
    assetUrl: String,
    mediaSourceConfig: Map<Any, Any>?,
    private val isLive: Boolean,
    mediaPlayer: Walkman,
    private val videoEvent: VideoEvent,
    private val media: Media,
    externalSubtitleData: ExternalSubtitleDataSourceInfo? = null,
    private val clientSegmentService: SegmentChangeService? = null,
    languageRepository: LanguageRepository? = null
) : BaseMediaPlayer(mediaPlayer, languageRepository) {

    private val adEvent = AdEvent(null, AdEvent.AdApproach.CLIENT, media.id, null, null, null)
    private val mediaStarted: SingleSubject<Media> = SingleSubject.create()

    // The Walkman takes no subtitle file of its own, so an external subtitle track is listed
    // only; its captions are shown through the stream's caption output.
    override val externalTextTracks = listOfNotNull(externalSubtitleData?.textTrack)

    init {
        mediaPlayer.setDataSource(assetUrl, mediaSourceConfig)
    }

    override fun start() {
        super.start()
        mediaStarted.onSuccess(media)
    }

    override fun getAds(): Ads = NoAds

    override fun getAdEvent(): AdEvent = adEvent

    override fun getVideoEvent(): VideoEvent = videoEvent

    override fun getConcurrencyMonitoringData(): ConcurrencyMonitoringData = ConcurrencyMonitoringData("", "", "")

    override fun mediaStartedSingle(): Single<Media> = mediaStarted.hide()

    override fun mediaChangedObservable(): Observable<Media> {
        val service = clientSegmentService
        if (!isLive || service == null) return Observable.never()
        // The first asset is the media the player was made for; each later one is asked for.
        return contentChangedObservable().skip(1).flatMapMaybe { service.segmentChange }
    }

    /**
     * Ads of a player that plays none: nothing is ever in an ad and no ad stream emits.
     */
    private object NoAds : Ads {
        override val adBreaks: List<AdBreak> = emptyList()
        override val isPlaying = false
        override val isInAd = false
        override val shouldWaitForPreroll = false
        override val isAdGraceActive = false
        override val isPlayingInteractiveAd = false
        override val adRemainingSeconds: Observable<Int> = Observable.never()
        override val adClicked: Observable<AdInfo> = Observable.never()
        override val stalls: Observable<StallingEvent> = Observable.never()
        override val shouldPlayContent: Observable<Boolean> = Observable.just(true)
        override val errors: Observable<Oops> = Observable.never()
        override fun adBreakStartedObservable(): Observable<AdBreak> = Observable.never()
        override fun adBreakCompletedObservable(): Observable<AdBreak> = Observable.never()
        override fun adBreakProgressObservable(): Observable<Pair<AdBreak, Int>> = Observable.never()
        override fun adBreakUnlockedObservable(): Observable<AdBreak> = Observable.never()
        override fun adStartedObservable(): Observable<AdInfo> = Observable.never()
        override fun adCompletedObservable(): Observable<AdInfo> = Observable.never()
        override fun adFirstQuartileObservable(): Observable<AdInfo> = Observable.never()
        override fun adMidpointObservable(): Observable<AdInfo> = Observable.never()
        override fun adThirdQuartileObservable(): Observable<AdInfo> = Observable.never()
        override fun adProgressObservable(): Observable<Pair<AdInfo, Int>> = Observable.never()
        override fun clickThruUrlObservable(): Observable<String> = Observable.never()
        override fun trueXAdEventObservable(): Observable<Pair<Ad, TrueXEvent>> = Observable.never()
        override fun vpaidAdEventObservable(): Observable<Pair<Ad, VpaidEvent>> = Observable.never()
        override fun getAdBreakForPosition(position: Int): AdBreak? = null
        override fun getCurrentPosition(timeUnit: TimeUnit): Int = 0
        override fun onPlaybackStarted() {}
        override fun start() {}
        override fun pause() {}
        override fun resume() {}
        override fun skip() {}
        override fun discard() {}
        override fun contentCompleted() {}
        override fun release() {}
    }
}
