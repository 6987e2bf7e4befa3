/*
 * Shows an ad countdown overlay during playback and republishes companion-ad state. The
 * constructor subscribes to four streams and handles each on the main thread: break start, display
 * toggles and break completion come from an AdHandler built on the media player, and playback
 * progress comes from Ads. A break start sets the full remaining time, locks the overlay width and
 * records the break. Progress updates then refresh the counter and countdown while a break is
 * recorded. Completion clears the break, hides the view and restores the width. Callers must call
 * onDestroy to drop the subscriptions.
 */
package com.evtetec.datg.android.androidtv.ads.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.ads.AdBreakState
import com.evtetec.datg.android.androidtv.ads.AdHandler
import com.evtetec.datg.android.androidtv.ads.util.AdsUtil
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.extensions.updatePaddingRelative
import com.evtetec.datg.android.androidtv.util.TimeFormatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdCompanion
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import io.reactivex.Observable

class AdsController(
    context: Context,
    private val mediaPlayer: MediaPlayer,
    ads: Ads,
    private val adsView: View,
    private val videoEventInfo: VideoEventInfo) {

    companion object {
        private const val TAG = "AdsController"
        private const val API_FRAMEWORK_BRIGHTLINE = "brightline"
    }

    /**
     * Filled by inject(context) during init; reading it before then throws, because it is
     * lateinit.
     */
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    private val adCounter: TextView = adsView.findViewById(R.id.ad_countdown_counter) as TextView
    private val adRemainingTime: TextView = adsView.findViewById(R.id.ad_countdown_remaining_time) as TextView

    /**
     * Zero-based index of the last ad reported by onPositionUpdated; reset to 0 when a break
     * completes.
     */
    private var currentAdIndex: Int = 0
    /**
     * Set only for breaks with ads for the counter; while it is null, every progress update is
     * ignored.
     */
    private var currentAdBreak: AdBreak? = null

    private val adHandler: AdHandler = AdHandler(mediaPlayer)
    private val adCounterLabel: String = context.getString(R.string.ad_counter)
    private val adRemainingTimeLabel: String = context.getString(R.string.ad_remaining_time)
    private val timeFormatter = TimeFormatter()
    private val disposables = CompositeDisposable()
    /**
     * Captured at construction because lockWidth zeroes the end padding and unlockWidth restores
     * this value.
     */
    private val adsViewInitialPaddingEnd: Int = adsView.paddingEnd
    private val adBreakStateSubject = PublishSubject.create<AdBreakState>()

    init {
        val title = adsView.findViewById(R.id.ad_countdown_content_title) as TextView
        updateContentTitle(title)

        inject(context)

        // Every subscription goes into disposables so that onDestroy can release all four
        // together.
        disposables.add(adHandler.adBreakStarted()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete { Groot.debug(TAG, "onAdBreakStarted") }
            .subscribe({ adBreak -> onAdBreakStarted(adBreak) }, { e -> Groot.error(TAG, e.message ?: "") })
        )

        disposables.add(adHandler.adDisplayUpdated()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete { Groot.debug(TAG, "onAdDisplayUpdated.onCompleted") }
            .subscribe({ displayAdsView -> onAdDisplayUpdated(displayAdsView) },
                { e -> Groot.error(AdsController.TAG, "onAdDisplayUpdated.onError ${e.message}") })
        )

        disposables.add(adHandler.adBreakCompleted()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete { Groot.debug(TAG, "onBreakCompleted") }
            .subscribe({ adBreak -> onBreakCompleted(adBreak) }, { e -> Groot.error(TAG, e.message ?: "") })
        )

        disposables.add(ads.adProgressObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete { Groot.info(TAG, "onPositionUpdated") }
            .subscribe({ adInfoPlaybackTimePair -> onPositionUpdated(adInfoPlaybackTimePair) },
                { e -> Groot.error(TAG, "Error updating position", e) })
        )
    }

    // First companion of the ad, only when it uses the Brightline API framework
    private fun getAdCompanionFromAd(ad: Ad?): AdCompanion? =
        ad?.companions?.firstOrNull()?.takeIf { (it.apiFramework?.toLowerCase(Locale.US)?.contains(
            API_FRAMEWORK_BRIGHTLINE) == true) }

    private fun inject(context: Context) {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
    }

    /**
     * Measures the countdown text unconstrained and fixes the view width at the larger of text
     * plus both paddings and the current width. For example, text 120 with start 16 and end 24
     * gives 160, but a view already measured at 200 stays 200. The end padding is then zeroed,
     * because the width already includes it.
     */
    private fun lockWidth() {
        adRemainingTime.measure(0, 0)
        val min = Math.max(adRemainingTime.measuredWidth + adsView.paddingStart + adsViewInitialPaddingEnd,
            adsView.measuredWidth)
        adsView.layoutParams.width = min
        adsView.updatePaddingRelative(end = 0)
        adsView.requestLayout()
    }

    private fun onAdBreakStarted(adBreak: AdBreak) {
        Groot.info(TAG, "onAdBreakStarted.onNext $adBreak")
        initTimeRemaining(adBreak)
        lockWidth()
        // Two different AdsUtil counts apply here: one decides visibility, the other decides
        // whether the break is recorded and companion state is emitted.
        if (AdsUtil.getTotalAdsForAdCounter(adBreak) > 0) {
            displayAdsView(true)
        }
        if (AdsUtil.getAllAdsForAdCounter(adBreak) > 0) {
            currentAdBreak = adBreak
            getAdCompanionFromAdBreak(adBreak)?.let {
                adBreakStateSubject.onNext(AdBreakState.Started(it))
            }
        }
    }

    private fun onAdDisplayUpdated(displayAdsView: Boolean) {
        Groot.info(TAG, "onAdDisplayUpdated.onNext $displayAdsView")
        displayAdsView(displayAdsView)
    }

    private fun onBreakCompleted(adBreak: AdBreak) {
        Groot.info(TAG, "onBreakCompleted.onNext $adBreak")
        // Completed is emitted only if the recorded break's first ad had a Brightline companion.
        currentAdBreak?.let {
            getAdCompanionFromAdBreak(it)?.let {
                adBreakStateSubject.onNext(AdBreakState.Completed)
            }
        }
        currentAdBreak = null
        currentAdIndex = 0
        displayAdsView(false)
        unlockWidth()
    }

    /**
     * adInfo.index is treated as one-based. The played time adds up ads before the current one
     * plus every bumper in the break, whatever its position. For example, with a 90-second break
     * of [bumper 5, A 30, B 30, C 25], index 3 (B) and 10 seconds in: played is 5 + 30 = 35,
     * remaining is 90 − 10 − 35 = 45, and the counter shows B as 2 of 3 among the non-bumper ads.
     */
    private fun onPositionUpdated(adInfoPlaybackTimePair: Pair<AdInfo, Int>) {
        val currentAdBreak = this.currentAdBreak ?: return

        val adInfo = adInfoPlaybackTimePair.first
        val index = adInfo.index - 1

        if (AdsUtil.isBumperAd(adInfo.ad)) {
            // Bumpers hide the overlay, but the index tracking below still runs for them.
            displayAdsView(false)
        } else {
            val ads = AdsUtil.getAds(currentAdBreak)
            val playedDuration = ads.filterIndexed { adIndex, ad ->
                adIndex < index || AdsUtil.isBumperAd(ad)
            }.map(Ad::duration)
                .sum()

            val filteredAds = AdsUtil.getAdsWithoutBumpers(ads)
            updateAdCounter(filteredAds.indexOf(adInfo.ad) + 1, filteredAds.size)

            // Clamped at 0 so that overrun playback never shows a negative countdown.
            val remainingTimeInSeconds = Math.max(0, currentAdBreak.duration - adInfoPlaybackTimePair.second - playedDuration)
            updateAdRemainingTime(timeFormatter.formatToMinutes(remainingTimeInSeconds.toLong()))

            // Runs on every non-bumper update, so state switches between Started and Completed as
            // ads with and without companions play.
            validateAdInfoToHandleAdCompanion(adInfo)
        }

        // Fires only when the ad index changes, not on every position tick.
        if (index != currentAdIndex) {
            currentAdIndex = index
            trackIndividualAdEvents(currentAdIndex)
        }
    }

    private fun validateAdInfoToHandleAdCompanion(adInfo: AdInfo) {
        adBreakStateSubject.onNext(getAdCompanionFromAd(adInfo.ad)?.let {
            AdBreakState.Started(it)
        } ?: AdBreakState.Completed)
    }

    private fun trackIndividualAdEvents(index: Int) {
        if (currentAdBreak == null) {
            Groot.error(TAG, "trackIndividualAdEvents called with null currentAdBreak")
        }
    }

    private fun unlockWidth() {
        adsView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        adsView.updatePaddingRelative(end = adsViewInitialPaddingEnd)
    }

    private fun updateContentTitle(textView: TextView) {
        val video = videoEventInfo.video ?: return
        // Short-form videos show their own title, and other videos show the show's title; a
        // missing show leaves the text null.
        textView.text = if (video.type == Video.Type.SHORT_FORM) {
            video.title
        } else {
            video.show?.title
        }
    }

    /**
     * Unsubscribes the handler, clears the subscriptions and hides the overlay.
     */
    fun onDestroy() {
        adHandler.unsubscribeAdEvents()
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        displayAdsView(false)
    }

    private fun displayAdsView(display: Boolean) {
        // INVISIBLE rather than GONE, so the view keeps its layout space.
        adsView.visibility = if (display) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Looks only at the first ad of the first ad group.
     */
    private fun getAdCompanionFromAdBreak(adBreak: AdBreak): AdCompanion? =
        getAdCompanionFromAd(adBreak.adGroups?.firstOrNull()?.ads?.firstOrNull())

    private fun initTimeRemaining(adBreak: AdBreak) {
        val formattedTotalTime = timeFormatter.formatToMinutes(adBreak.duration.toLong())
        updateAdRemainingTime(formattedTotalTime)
    }

    private fun updateAdCounter(adIndex: Int, totalAds: Int) {
        adCounter.text = String.format(adCounterLabel, adIndex, totalAds)
    }

    private fun updateAdRemainingTime(timeRemaining: String) {
        adRemainingTime.text = String.format(adRemainingTimeLabel, timeRemaining)
    }

    /**
     * serialize orders emissions from the handlers, and hide keeps callers from casting back to
     * the subject to push their own states.
     */
    fun getAdBreakStateObservable(): Observable<AdBreakState> = adBreakStateSubject.serialize().hide()
}
