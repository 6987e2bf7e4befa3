package com.evtetec.datg.android.androidtv.content.product.ui.header

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.ButtonIconContent
import com.evtetec.datg.groot.Groot

import javax.inject.Inject

class HeaderPresenter @Inject constructor(
        private val actionHandler: ActionHandler,
        private val analyticsTracker: AnalyticsTracker) : HeaderContract.Presenter {

    /**
     * Only a header whose click state is enabled (an interior screen's own header) reacts; it
     * leads back to the screen it was opened from.
     */
    override fun onHeaderClick(view: HeaderContract.View, headerContent: HeaderContent) {
        if (headerContent.isClickStateEnabled) {
            view.goToPreviousPage()
        }
    }

    /**
     * Posts the button's action if it has one, then tracks its CLICK-type analytics. A null list
     * tracks nothing.
     */
    override fun onButtonIconClick(buttonIcon: ButtonIconContent) {
        Groot.debug(HeaderPresenter::class.java.simpleName, "Header button clicked ${buttonIcon.onClickAction}")
        buttonIcon.onClickAction?.let { actionHandler.post(it) }
        buttonIcon.analytics?.let { analytics ->
            analyticsTracker.track(analytics.filter { it.type == AnalyticsData.Type.CLICK })
        }
    }
}
