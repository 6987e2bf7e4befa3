/*
 * Presenter for live-stream casting, built on the base cast presenter. It adds the channel image
 * after the base views are set up and ignores status updates. It retries live casting with a PIN,
 * and on session end it closes the screen with the stop-casting result. Work defaults to the io
 * scheduler with results on the main thread, and both can be swapped through the constructor.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_STOP_CASTING
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.Navigator
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class CastControllerLivePresenter(
    castManager: CastManager,
    private val controllerLiveView: CastControllerLive.View,
    castListeningSubject: CastListeningSubject,
    analyticsTracker: AnalyticsTracker,
    navigator: Navigator,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread()
)
    : CastControllerPresenter(castManager, controllerLiveView, castListeningSubject, analyticsTracker, navigator,
        subscribeOn, observeOn) {
    override val screenName = "cast:expanded:live"

    override fun initializeViews(index: Int) {
        super.initializeViews(index)
        showChannelImageOrFallback()
    }

    protected open fun showChannelImageOrFallback() {
        // Takes the first metadata image, or null if media info, metadata or images are missing,
        // which makes the view use the text fallback.
        val imageUrl = mediaInfo?.metadata?.images?.getOrNull(0)?.url?.toString()
        // Uses the show name as fallback text, or an empty string when no receiver metadata
        // exists.
        val fallbackText = receiverMetaData?.showName ?: ""
        controllerLiveView.updateChannelImage(imageUrl, fallbackText)
    }

    override fun handleStatusUpdate() {}

    /**
     * The elvis operator binds tighter than the comparison, so this reads (size ?: 0) > 1. No
     * tracks gives 0 and false, one track gives false, and two tracks give true.
     */
    override fun isCaptioningAvailable(): Boolean = castManager.textTracks?.size ?: 0 > 1

    override fun retryPinPlayback(pin: String?) {
        castManager.startLiveCasting(false, pin)
    }

    override fun handleSessionEnding() {
        // Position 0 is passed because a live stream has no resume point to report.
        controllerLiveView.finishActivity(RESULT_CODE_STOP_CASTING, 0)
    }
}
