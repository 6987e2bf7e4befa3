/*
 * Wraps a player's ad events and adds a Boolean stream that tells listeners to refresh the ad
 * overlay. Each ad break start builds an AdProgressHandler for that break. If the break has
 * overlay change times, true is emitted for a leading bumper and again after each completed ad
 * until the break completes. These side effects run only while something subscribes to
 * adBreakStarted(), and share() runs them once per event for all subscribers.
 */
package com.evtetec.datg.android.androidtv.ads

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

class AdHandler(player: MediaPlayer) {

    private val ads: Ads
    private val adDisplayUpdateSubject = PublishSubject.create<Boolean>()
    private val adBreakStarted: Observable<AdBreak>
    private val subscriptions = CompositeDisposable()
    private var adProgressHandler: AdProgressHandler? = null

    init {
        ads = player.ads
        // serialize makes break-start events from different threads arrive one at a time, so
        // adProgressHandler and the subject are updated in order.
        adBreakStarted = ads.adBreakStartedObservable().serialize().doOnNext { adBreak ->
            Groot.info(TAG, "onAdBreakStarted.onNext $adBreak")

            AdProgressHandler(adBreak).also { adProgressHandler = it }.let { progressHandler ->
                progressHandler.identifyChangesTime()
                if (progressHandler.adOverlayTimeChanges != null) {
                    if (progressHandler.isFirstAdBumper) {
                        adDisplayUpdateSubject.onNext(true)
                    }

                    // One subscription is added per break with overlay changes; they build up in
                    // the composite until unsubscribeAdEvents clears them.
                    subscriptions.add(
                        ads.adCompletedObservable()
                            .takeUntil(ads.adBreakCompletedObservable())
                            .subscribeOn(Schedulers.io())
                            .subscribe { adDisplayUpdateSubject.onNext(true) }
                    )
                }
            }
        }.share()
    }

    fun adBreakCompleted(): Observable<AdBreak> {
        return ads.adBreakCompletedObservable()
    }

    fun adBreakStarted(): Observable<AdBreak> {
        return adBreakStarted
    }

    fun adDisplayUpdated(): Observable<Boolean> = adDisplayUpdateSubject

    fun unsubscribeAdEvents() {
        // clear() disposes the current subscriptions but leaves the composite usable for later
        // breaks, whereas dispose() would reject later additions.
        if (!subscriptions.isDisposed) {
            subscriptions.clear()
        }
    }

    companion object {
        private const val TAG = "AdHandler"
    }
}
