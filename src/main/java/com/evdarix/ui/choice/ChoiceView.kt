/*
 * Defines the calls the choice screen must answer: showing content, progress, images and
 * dismissals, plus button handlers. trackContent is a default method, so every implementation
 * sends analytics events with the same property set.
 */
package com.evdarix.ui.choice

import android.view.View

import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.Content
import com.evdarix.ui.base.BaseView

import io.reactivex.disposables.Disposable

interface ChoiceView : BaseView {
  var loadedContent: Content
  var root: View

  fun setContent(content: Content)
  fun setProgressBarWidth(fraction: Double)
  fun toggleContent(isVisible: Boolean)
  /**
   * The returned Disposable lets the caller cancel the image loading.
   */
  fun setImages(content: Content): Disposable
  fun onBackPressedDismiss(dismissSelf: Boolean)

  fun onWatchNonstopPressed(view: View)
  fun onWatchNonstopDismiss(accessToken: String)
  fun onWatchStandardPressed(view: View)
  fun onWatchStandardDismiss()
  fun onBackButtonPressed(view: View)

  /**
   * Each property is read from loadedContent at call time, so it must hold the content being
   * shown. triggerType is sent as the empty default when no trigger is given.
   */
  fun trackContent(event: AmplitudeEvent, triggerType: String = "") {
    AmplitudeService.trackEvent(event, hashMapOf(
        AmplitudeProperties.Event.PRICE to loadedContent.price,
        AmplitudeProperties.Event.CONTENT to loadedContent.contentTitle,
        AmplitudeProperties.Event.CONTENT_TYPE to loadedContent.contentType,
        AmplitudeProperties.Event.EPISODE_NUMBER to loadedContent.amplitudeEpisodeNumber,
        AmplitudeProperties.Event.EPISODE_TITLE to loadedContent.episodeTitle,
        AmplitudeProperties.Event.TRIGGER_TYPE to triggerType
    ))
  }
}
