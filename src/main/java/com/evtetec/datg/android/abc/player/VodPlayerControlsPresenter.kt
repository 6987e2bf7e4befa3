/*
 * Drives the on-screen controls for on-demand playback: it keeps the seek bar in step with the
 * player position and reshapes the controls while ads play. The constructor sends the duration, ad
 * markers and hotspots to the view, then subscribes to four ad event streams. Each ad start
 * records which break it belongs to and updates the overlay, which counts regular ads and adds up
 * bumper time. Break completion resets those counters. The analytics watch is stopped for breaks
 * that do not start at zero and restarted when they complete, and destroy releases every
 * subscription.
 */
package com.evtetec.datg.android.abc.player

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.common.extensions.percentOf
import com.evtetec.datg.android.abc.common.extensions.durationMinusInteractiveAds
import com.evtetec.datg.android.abc.common.extensions.sizeExcludingBumper
import com.evtetec.datg.android.abc.common.extensions.totalBumperDuration
import com.evtetec.datg.android.abc.common.extensions.indexOf
import com.evtetec.datg.android.abc.common.extensions.isBumper
import com.evtetec.datg.android.abc.common.extensions.isNotPreroll
import com.evtetec.datg.android.abc.common.extensions.isTrueXAd
import com.evtetec.datg.android.abc.common.extensions.sponsorUrlFor
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.android.abc.common.ui.player.PlayerControlsPresenter
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.ServerSideAds
import com.evtetec.datg.novacorps.player.ad.model.AdInfo

import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VodPlayerControlsPresenter(
    private val playerData: PlayerData,
    mediaPlayer: MediaPlayer,
    override val view: VodPlayer.View,
    private var analyticsWatch: AnalyticsWatch,
    private val analyticsTracker: AnalyticsTracker,
    accessibilityManager: AccessibilityManager,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread()
) : PlayerControlsPresenter(mediaPlayer, view, accessibilityManager, subscribeOn, observeOn), VodPlayer.ControlsPresenter {

    /**
     * Holds the four ad-event subscriptions made in subscribeToAdEvents; destroy clears it.
     */
    private val addDisposables = CompositeDisposable()
    /**
     * Subscribed during construction, so position updates flow at once;
     * startAutoUpdatingVideoPosition replaces it only after it has been disposed.
     */
    private var positionUpdatedDisposable = subscribeToPositionUpdate()
    /**
     * Set by setCurrentAdBreak and never reset on break completion, so after a break ends it still
     * refers to that break.
     */
    private var currentAdBreak: AdBreak? = null
    private var currentAdBreakNumber: Int? = null
    /**
     * Counts started non-bumper ads in the current break, excluding TrueX interactive ads; reset
     * to 0 when a break completes.
     */
    private var currentRegularAdIndex: Int = 0
    /**
     * Sum of the durations of bumpers already played in this break, used by the progress handler;
     * reset at break completion.
     */
    private var pastBumperDuration: Int = 0
    /**
     * Captions state saved at each ad start so that ad completion can restore it.
     */
    private var captionsEnabledBeforeAd = false

    init {
        val duration = mediaPlayer.duration
        view.setDuration(duration)

        val serverSide = mediaPlayer.ads is ServerSideAds
        val adBreaks = mediaPlayer.ads.adBreaks
        val adMarkers = calculateAdMarkerPositions(adBreaks, duration)
        // Null when the player reports no breaks; otherwise every break except those that
        // isNotPreroll rejects.
        val hotspots = adBreaks?.filter { it.isNotPreroll() }
        view.setAdMarkers(adMarkers, hotspots)
        
        subscribeToAdEvents()
    }

    /**
     * Break starts appear to include earlier ad time, so each start is shifted back by the
     * accumulated non-interactive ad duration before converting. Example: a break at 0 with 30s of
     * non-interactive ads and one at 300: the first gets no marker but adds 30, and the second
     * becomes 270.percentOf(duration).
     */
    private fun calculateAdMarkerPositions(adBreaks: List<AdBreak>?, duration: Int): List<Int> {
        // With no breaks or a non-positive duration, no markers are returned.
        if (adBreaks.isNullOrEmpty() || duration <= 0) return emptyList()

        var pastNonInteractiveDuration = 0
        val adMarkers = ArrayList<Int>()
        adBreaks.forEach { adBreak ->
            val startSec = adBreak.start
            // A preroll at 0 gets no marker, but its duration still counts toward the shift
            // applied to later breaks.
            if (startSec > 0) {
                adMarkers.add((startSec - pastNonInteractiveDuration).percentOf(duration))
            }
            pastNonInteractiveDuration += adBreak.durationMinusInteractiveAds
        }
        return adMarkers
    }

    /**
     * Walks every break, group and ad to find the break holding the started ad. It acts only when
     * that break differs from currentAdBreak, so later ads in the same break change nothing.
     */
    private fun setCurrentAdBreak(adInfo: AdInfo) {
        mediaPlayer.ads.adBreaks?.orEmpty()?.forEach { adBreak ->
            adBreak.adGroups.orEmpty().forEach { adGroup ->
                adGroup.ads.orEmpty().forEach { ad ->
                    if (ad == adInfo.ad && adBreak != currentAdBreak) {
                        Groot.debug(TAG, "ad break started")
                        currentAdBreak = adBreak
                        currentAdBreakNumber = mediaPlayer.ads.indexOf(adBreak)
                        if (adBreak.start != 0) {
                            // Paired with analyticsWatch.start in the break-completed handler;
                            // preroll breaks leave the watch running in both places.
                            analyticsWatch.stop()
                        }
                    }
                }
            }
        }
    }

    private fun subscribeToAdEvents() {
        val adBreakCompletedDisposable = mediaPlayer.ads.adBreakCompletedObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { adBreak ->
                    Groot.debug(TAG, "ad break completed")
                    // Resets per-break state so the next break's counter and bumper sum start from
                    // zero.
                    view.hideAdControls()
                    pastBumperDuration = 0
                    currentRegularAdIndex = 0
                    if (adBreak.start != 0) {
                        analyticsWatch.start()
                    }
                },
                { throwable ->
                    Groot.error(TAG, "Error on adBreakCompletedObservable", throwable)
                    // Errors are reported against the break recorded most recently, which may be
                    // null before any ad has started.
                    analyticsTracker.trackAdError(currentAdBreak, currentAdBreakNumber, playerData, throwable, analyticsWatch.getElapsedSeconds())
                })
        addDisposables.add(adBreakCompletedDisposable)

        val adStartedDisposable = mediaPlayer.ads.adStartedObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { adInfo ->
                    captionsEnabledBeforeAd = mediaPlayer.captionsEnabled
                    // Captions are turned off for the ad after their prior state is saved; the
                    // ad-completed handler restores that saved state.
                    mediaPlayer.setCaptionsEnabled(false)
                    setCurrentAdBreak(adInfo)
                    updateAdOverlay(adInfo)
                },
                { throwable ->
                    Groot.error(TAG, "Error on adStartedObservable", throwable)
                    analyticsTracker.trackAdError(currentAdBreak, currentAdBreakNumber, playerData, throwable, analyticsWatch.getElapsedSeconds())
                })
        addDisposables.add(adStartedDisposable)

        val adCompletedDisposable = mediaPlayer.ads.adCompletedObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { adInfo ->
                    if (adInfo.ad.isInteractive) {
                        // Only interactive ads hide buffering UI when they finish.
                        view.hideBuffering()
                    }
                    mediaPlayer.setCaptionsEnabled(captionsEnabledBeforeAd)
                },
                { throwable ->
                    Groot.error(TAG, "Error on adCompletedObservable", throwable)
                    analyticsTracker.trackAdError(currentAdBreak, currentAdBreakNumber, playerData, throwable, analyticsWatch.getElapsedSeconds())
                })
        addDisposables.add(adCompletedDisposable)

        // DROP discards progress ticks that arrive while the main thread is still handling earlier
        // ones.
        val adBreakProgressDisposable = mediaPlayer.ads.adBreakProgressObservable()
            .toFlowable(BackpressureStrategy.DROP)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { (currentPosition, adBreakPosition) ->
                    currentAdBreak?.let { adBreak ->
                        // Progress is shown without the bumpers that are still to come in this break
                        val adBreakDuration = (adBreakPosition.toInt()) - adBreak.totalBumperDuration + pastBumperDuration
                        // Example: adBreakPosition 90, totalBumperDuration 10 and
                        // pastBumperDuration 5 give 85. Negative results are skipped and not
                        // shown.
                        if (adBreakDuration >= 0) {
                            view.updateAdProgress(Pair(currentPosition, adBreakDuration))
                        }
                    }
                },
                { throwable ->
                    Groot.error(TAG, "Error on adBreakProgressObservable", throwable)
                    analyticsTracker.trackAdError(currentAdBreak, currentAdBreakNumber, playerData, throwable, analyticsWatch.getElapsedSeconds())
                })
        addDisposables.add(adBreakProgressDisposable)
    }

    /**
     * Each call creates a fresh subscription. Ticks the main thread cannot keep up with are
     * dropped.
     */
    private fun subscribeToPositionUpdate(): Disposable {
        return mediaPlayer.positionUpdatedObservable()
            .toFlowable(BackpressureStrategy.DROP)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ updateSeekBar(it) }, { throwable ->
                Groot.error(TAG, "Error on positionUpdatedObservable", throwable)
                analyticsTracker.trackVideoError(playerData, throwable, analyticsWatch.getElapsedSeconds())
            })
    }

    override fun startAutoUpdatingVideoPosition() {
        // Resubscribes only when disposed, so repeated calls never stack duplicate subscriptions.
        if (positionUpdatedDisposable.isDisposed) {
            positionUpdatedDisposable = subscribeToPositionUpdate()
        }
    }

    override fun stopAutoUpdatingVideoPosition() {
        positionUpdatedDisposable.dispose()
    }

    override fun updateSeekBar(position: Int) {
        view.updatePosition(position, mediaPlayer.duration)
    }

    override fun toggleControlsVisibility() {
        Groot.debug(TAG, "Toggle VideoPaused=${!mediaPlayer.isPlaying}, AdsPlaying=${mediaPlayer.isInAd}, AdsControlsHidden=${view.isAdsControlsHidden}")
        // Order matters. When paused outside an ad, the controls are always shown. During an ad,
        // the ad controls toggle. Otherwise the base class behaviour applies.
        when {
            !mediaPlayer.isPlaying && !mediaPlayer.isInAd -> view.showSystemBarsAndControls()
            mediaPlayer.isInAd -> toggleAdsControlsVisibility()
            else -> super.toggleControlsVisibility()
        }
    }

    private fun toggleAdsControlsVisibility() {
        if (view.isAdsControlsHidden) {
            view.showSystemBarsAndControls()
            // The fade-out timer is restarted only when controls are shown, so shown ad controls
            // hide again after the timer.
            restartControlsFadeOutTimer()
        } else {
            view.hideSystemBarsAndControls()
        }
    }

    private fun updateAdOverlay(adInfo: AdInfo) {
        Groot.debug(TAG, "ad started is interactive: ${adInfo.ad.isInteractive}")

        // Null when no break has been recorded; the view receives whatever sponsorUrlFor returns
        // for adInfo.index - 1.
        val sponsorUrl = currentAdBreak?.sponsorUrlFor(adInfo.index - 1)
        view.updateSponsorSiteButton(sponsorUrl)

        // Three cases: interactive ads, bumpers, and regular ads. Only regular ads update the
        // visible counter.
        if (adInfo.ad.isInteractive) {
            view.hideAdControls()
            if (adInfo.ad.isTrueXAd) {
                view.hideAdCounterAndTimer()
            } else {
                // Non-TrueX interactive ads advance the counter without updating it, so the next
                // regular ad's number includes them.
                currentRegularAdIndex++
                view.showAdCounterAndTimer()
            }
            
            view.showProgressIndicator()
        } else if (adInfo.ad.isBumper) {
            // Bumper time played so far is added back in the progress calculation, so the progress
            // only leaves out bumpers still to come.
            pastBumperDuration += adInfo.ad.duration
            view.hideAdCounterAndTimer()
        } else {
            // For example, the second regular ad in a break shows 2 against sizeExcludingBumper of
            // currentAdBreak.
            currentRegularAdIndex++
            view.updateAdCounter(Pair(currentRegularAdIndex, currentAdBreak.sizeExcludingBumper))
            view.showAdControls()
            view.showAdCounterAndTimer()
            restartControlsFadeOutTimer()
        }
    }

    override fun destroy() {
        Groot.debug(TAG, "destroy")
        positionUpdatedDisposable.dispose()
        // Clearing disposes all ad subscriptions while leaving the container usable.
        addDisposables.clear()
    }

    companion object {
        private const val TAG = "VodControlsPresenter"
    }
}
