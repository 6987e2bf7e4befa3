/*
 * Turns IMA SDK error and ad-event callbacks into RxJava streams. This object is registered as
 * both listeners, and each event type it handles is pushed into its own subject. Consumers
 * subscribe only through the hidden observables. The three content pause and resume subjects are
 * BehaviorSubjects, so a late subscriber gets the latest value. Every other stream is a
 * PublishSubject that only reaches current subscribers. currentAd links the two callbacks: a
 * content pause stores its ad, and the next content resume emits it.
 */
package com.evtetec.datg.novacorps.player.ext.ima.ad

import com.evtetec.datg.drax.Optional
import com.evtetec.datg.drax.emptyOptional
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

internal class DefaultImaReactiveInternalEvents : ImaReactiveInternalEvents, AdErrorEvent.AdErrorListener,
    AdEvent.AdEventListener {

    /**
     * A subscriber that attaches after a pause still receives the most recent paused ad.
     */
    private val contentPauseRequestSubject: BehaviorSubject<Ad> = BehaviorSubject.create()
    /**
     * Emits an Optional because a resume may arrive with no recorded ad, for example before any
     * pause.
     */
    private val contentResumeRequestSubject: BehaviorSubject<Optional<Ad>> = BehaviorSubject.create()
    /**
     * Fires on every content pause, including pauses that have no ad, so this is the stream to use
     * for pause timing.
     */
    private val contentPauseSignalSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    private val adStartedSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adCompletedSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adClickedSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adFirstQuartileSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adMidPointSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adThirdQuartileSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adPausedSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adResumedSubject: PublishSubject<Ad> = PublishSubject.create()
    private val allAdsCompleteSubject: PublishSubject<Unit> = PublishSubject.create()
    private val adsLoadedSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adProgressSubject: PublishSubject<Ad> = PublishSubject.create()
    private val adStallingSubject: PublishSubject<Unit> = PublishSubject.create()
    private val adErrorSubject: PublishSubject<Pair<AdError.AdErrorType, AdError.AdErrorCode>> = PublishSubject.create()
    /**
     * Set only on CONTENT_PAUSE_REQUESTED and never cleared. Each resume re-emits the ad from the
     * latest pause, or an empty Optional if no pause has happened.
     */
    private var currentAd: Optional<Ad> = emptyOptional()

    /**
     * hide() wraps each subject, so a consumer cannot cast it back and push values into it.
     */
    override fun getContentPauseRequestObservable(): Observable<Ad> = contentPauseRequestSubject.hide()
    override fun getContentResumeRequestObservable(): Observable<Optional<Ad>> = contentResumeRequestSubject.hide()
    override fun getContentPauseSignalObservable(): Observable<Unit> = contentPauseSignalSubject.hide()

    override fun getAdStartedObservable(): Observable<Ad> = adStartedSubject.hide()
    override fun getAdCompletedObservable(): Observable<Ad> = adCompletedSubject.hide()
    override fun getAdClickedObservable(): Observable<Ad> = adClickedSubject.hide()
    override fun getAdFirstQuartileObservable(): Observable<Ad> = adFirstQuartileSubject.hide()
    override fun getAdMidPointObservable(): Observable<Ad> = adMidPointSubject.hide()
    override fun getAdThirdQuartileObservable(): Observable<Ad> = adThirdQuartileSubject.hide()
    override fun getAdPausedObservable(): Observable<Ad> = adPausedSubject.hide()
    override fun getAdResumedObservable(): Observable<Ad> = adResumedSubject.hide()
    override fun getAllAdsCompletedObservable(): Observable<Unit> = allAdsCompleteSubject.hide()
    override fun getAdLoadedObservable(): Observable<Ad> = adsLoadedSubject.hide()
    override fun getAdProgressObservable(): Observable<Ad> = adProgressSubject.hide()
    override fun getAdStallingObservable(): Observable<Unit> = adStallingSubject.hide()
    override fun getAdErrorObservable(): Observable<Pair<AdError.AdErrorType, AdError.AdErrorCode>> = adErrorSubject.hide()

    /**
     * A null event or null error is dropped. Only the type and code are forwarded, not the message
     * or the failing ad.
     */
    override fun onAdError(event: AdErrorEvent?) {
        event?.error?.also {
            adErrorSubject.onNext(it.errorType to it.errorCode)
        }
    }

    /**
     * A null event or type is ignored. Event types not listed in the branches below fall to else
     * and are dropped.
     */
    override fun onAdEvent(event: AdEvent?) {
        event?.type?.also {
            when (it) {
                AdEvent.AdEventType.LOADED -> adsLoadedSubject.onNext(event.ad)
                // Buffering carries no ad, so the stalling stream only signals that it happened.
                AdEvent.AdEventType.AD_BUFFERING -> adStallingSubject.onNext(Unit)
                AdEvent.AdEventType.AD_PROGRESS -> adProgressSubject.onNext(event.ad)
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    // The ad is stored before either emission, so a subscriber reacting to the
                    // pause that triggers a resume sees the up-to-date value.
                    currentAd = Optional.fromNullable(event.ad)
                    // The pause is signalled even without an ad; only a pause with one names it.
                    contentPauseSignalSubject.onNext(Unit)
                    // The named-pause stream skips pauses without an ad, so it can emit fewer
                    // times than contentPauseSignalSubject.
                    event.ad?.let { ad -> contentPauseRequestSubject.onNext(ad) }
                }
                // Emits currentAd, so which ad a resume carries depends on the latest pause. For
                // example, pause(A) then resume emits A; a resume with no prior pause emits empty.
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> contentResumeRequestSubject.onNext(currentAd)
                AdEvent.AdEventType.STARTED -> adStartedSubject.onNext(event.ad)
                AdEvent.AdEventType.COMPLETED -> adCompletedSubject.onNext(event.ad)
                AdEvent.AdEventType.CLICKED -> adClickedSubject.onNext(event.ad)
                AdEvent.AdEventType.PAUSED -> adPausedSubject.onNext(event.ad)
                AdEvent.AdEventType.RESUMED -> adResumedSubject.onNext(event.ad)
                AdEvent.AdEventType.FIRST_QUARTILE -> adFirstQuartileSubject.onNext(event.ad)
                AdEvent.AdEventType.MIDPOINT -> adMidPointSubject.onNext(event.ad)
                AdEvent.AdEventType.THIRD_QUARTILE -> adThirdQuartileSubject.onNext(event.ad)
                // The final event covers every ad, so it emits Unit rather than a single ad.
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> allAdsCompleteSubject.onNext(Unit)
                else -> Unit
            }
        }
    }
}
