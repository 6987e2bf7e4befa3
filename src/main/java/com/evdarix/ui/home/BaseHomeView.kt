/*
 * Contract a home screen implements, so the presenter and handlers can set its banner, banner text
 * and background.
 */
package com.evdarix.ui.home

import android.graphics.drawable.Drawable
import android.view.View

import com.evdarix.api.Home
import com.evdarix.ui.base.BaseView

interface BaseHomeView : BaseView {
  var backgroundImageDrawable: Drawable?
  var root: View

  fun setBackgroundImage(imageDrawable: Drawable)
  fun toggleHeaderBannerText(enabled: Boolean)
  fun setHeaderBanner(homeData: Home?)
}
