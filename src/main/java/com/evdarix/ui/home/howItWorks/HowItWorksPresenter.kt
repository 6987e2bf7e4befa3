package com.evdarix.ui.home.howItWorks

import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.evdarix.Nonstop
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.HowItWorks
import com.evdarix.service.ImageLoaderService
import com.evdarix.ui.base.RxPresenter

/**
 * Loads the how-it-works content for its tab, tracks the promo video's playback, loads the
 * learn-more button icons, and stops offering the embedded video once it has played long enough.
 */
class HowItWorksPresenter : RxPresenter<HowItWorksView>() {

    companion object {
        /** Playing time after which the embedded video counts as seen and is no longer offered. */
        const val EMBED_VIDEO_SEEN_AFTER_MS: Long = 10_000
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onViewAttached() {
        super.onViewAttached()
        loadHowItWorks()
    }

    fun loadHowItWorks() {
        val nonstop = Nonstop.INSTANCE ?: return
        nonstop.getHowItWorks()
            .subscribeWithErrorHandling(
                onSuccess = { howItWorks: HowItWorks ->
                    view?.setHowItWorksContent(howItWorks)
                }
            )
    }

    fun trackHowItWorksVideo(event: AmplitudeEvent, videoId: String?) {
        AmplitudeService.trackEvent(event, hashMapOf(
            AmplitudeProperties.Event.CONTENT_TYPE to "How It Works",
            AmplitudeProperties.Event.CLIP_ID to videoId
        ))
    }

    /** Loads the icon into the view; the listener then sizes it, hides the spacer and calls onComplete. */
    fun loadLearnMoreIconImage(
        iconView: AppCompatImageView,
        defaultIconWidth: Int?,
        endSpacerView: FrameLayout,
        iconUrl: String?,
        onComplete: () -> Unit = NoOpLearnMoreCallback
    ) {
        disposables.add(
            ImageLoaderService.loadRemoteImage(
                iconView,
                iconUrl,
                onSuccess = LearnMoreIconLoadListener(defaultIconWidth, iconView, endSpacerView, onComplete)
            )
        )
    }

    fun startEmbedPlaybackTimeTracking() {
        cancelEmbedPlaybackTimeTracking()
        handler.postDelayed(EmbedVideoPlaybackDismisser, EMBED_VIDEO_SEEN_AFTER_MS)
    }

    fun cancelEmbedPlaybackTimeTracking() {
        handler.removeCallbacks(EmbedVideoPlaybackDismisser)
    }

    /** Drops every pending load, so nothing reaches the view after the player is reset. */
    fun disposeAll() {
        disposables.clear()
    }
}
