/*
 * Plays a promo video and reports on it. trackPromo sends analytics events, and tracking-pixel
 * requests go out at start, at three seconds and on completion. Launch it through start, which
 * stores promoItem and actionSource in companion state that every instance callback reads. On
 * completion it reports a CompletedPromo task and finishes whether that succeeds or fails. The
 * completed event and pixel are sent only on success.
 */
package com.evdarix.ui.home

import android.content.Context
import android.content.Intent
import android.util.Log

import com.evdarix.Nonstop
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.EarnPromoItem
import com.evdarix.api.NonstopHomeActionSource
import com.evdarix.api.TaskInput

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PromoTrailerPlayerActivity : VideoPlayerActivity() {
  companion object {
    /**
     * One shared callback for all pixel requests. It only logs the result, and it closes each
     * response so its body is released.
     */
    val trackingPixelCallback: Callback = object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        Log.e("PromoTrailerPlayer", "trackingPixelCallback - onFailure $e")
      }

      override fun onResponse(call: Call, response: Response) {
        Log.i("PromoTrailerPlayer", "trackingPixelCallback - onResponse $response")
        response.close()
      }
    }

    /**
     * These are companion state shared by all instances, so a later start call overwrites what a
     * still-running player reports.
     */
    var promoItem: EarnPromoItem? = null
    var actionSource: NonstopHomeActionSource = NonstopHomeActionSource.MANUAL

    fun trackPromo(event: AmplitudeEvent) {
      AmplitudeService.trackEvent(event, hashMapOf(
          AmplitudeProperties.Event.ITEM_DESCRIPTION to promoItem?.description,
          AmplitudeProperties.Event.CONTENT to promoItem?.title,
          AmplitudeProperties.Event.CONTENT_TYPE to "Promo",
          AmplitudeProperties.Event.PROMO_ID to promoItem?.promoId,
          AmplitudeProperties.Event.POINTS to promoItem?.points,
          AmplitudeProperties.Event.SOURCE to actionSource.serializedValue
      ))
    }

    /**
     * The fields must be set before startActivity, because the new activity's callbacks read them
     * and not the intent extras.
     */
    fun start(context: Context, promoItem: EarnPromoItem, actionSource: NonstopHomeActionSource) {
      this.promoItem = promoItem
      this.actionSource = actionSource

      val launcher = Intent(context, PromoTrailerPlayerActivity::class.java).apply {
        putExtra("EXTRA_VIDEO_URL", promoItem.videoUrl)
        putExtra("EXTRA_VIDEO_TITLE", promoItem.title)
        putExtra("EXTRA_USE_DEFAULT_CONTROLLER", false)
        putExtra("EXTRA_PLAY_WHEN_READY", true)
      }
      context.startActivity(launcher)
    }
  }

  /**
   * This is per instance, so the three-second pixel fires at most once per player.
   */
  var hasTracked3SecondsWatched = false

  override fun onPlaybackStarted() {
    super.onPlaybackStarted()

    trackPromo(AmplitudeEvent.PROMO_VIDEO_STARTED)
    promoItem?.trackingPixelPromoStarted?.let { url ->
      Nonstop.INSTANCE?.getTrackingPixel(url)?.enqueue(trackingPixelCallback)
    }
  }

  override fun onUpdatePlaybackProgress(currentPositionMs: Long) {
    super.onUpdatePlaybackProgress(currentPositionMs)

    if (hasTracked3SecondsWatched) return
    // With updates at 2,900 and 3,100 ms, only the 3,100 ms update fires the pixel. No analytics
    // event goes with it.
    if (currentPositionMs >= 3_000) { // 3 seconds
      hasTracked3SecondsWatched = true
      promoItem?.trackingPixelThreeSecondsWatched?.let { url ->
        Nonstop.INSTANCE?.getTrackingPixel(url)?.enqueue(trackingPixelCallback)
      }
    }
  }

  override fun onEarlyExit() {
    super.onEarlyExit()
    trackPromo(AmplitudeEvent.PROMO_VIDEO_ENDED)
  }

  override fun onPlaybackComplete() {
    // A missing promoItem sends an empty promoId.
    Nonstop.INSTANCE?.performTask(
        TaskInput.CompletedPromo(promoId = promoItem?.promoId ?: ""))
        ?.doOnSuccess {
          trackPromo(AmplitudeEvent.PROMO_VIDEO_COMPLETED)
          promoItem?.trackingPixelPromoCompleted?.let { url ->
            Nonstop.INSTANCE?.getTrackingPixel(url)?.enqueue(trackingPixelCallback)
          }
          finish()
        }
        ?.doOnError {
          finish()
        }
        ?.subscribe({}, {})
  }
}
