/*
 * Contract for a How It Works screen: its root view, content binding and embed-video reset.
 */
package com.evdarix.ui.home.howItWorks

import android.view.View

import com.evdarix.api.HowItWorks
import com.evdarix.ui.base.BaseView

interface HowItWorksView: BaseView {
    var root: View
    fun setHowItWorksContent(howItWorksData: HowItWorks)
    fun resetEmbedVideoPlayer()
}
