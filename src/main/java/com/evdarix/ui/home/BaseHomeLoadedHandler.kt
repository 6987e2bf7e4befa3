package com.evdarix.ui.home

import com.evdarix.api.Home
import com.evdarix.data.DataStore
import com.evdarix.service.ImageLoaderService

/**
 * Handles loaded home data: stores the learn-more URL, fills the header banner and loads the background image.
 */
internal class BaseHomeLoadedHandler(private val presenter: BaseHomePresenter) : (Home) -> Unit {
  override fun invoke(home: Home) {
    // A missing learn-more URL is stored as an empty string, never null.
    DataStore.instance.learnMoreUrl = home.learnMoreUrl ?: ""
    presenter.view?.setHeaderBanner(home)
    presenter.view?.toggleHeaderBannerText(true)
    // The image arrives later, and the view is looked up again at that point, so nothing is set if
    // the view is gone.
    ImageLoaderService.getRemoteImage(home.backgroundImageUrl) { background ->
      presenter.view?.setBackgroundImage(background)
    }
  }
}
