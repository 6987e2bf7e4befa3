/*
 * Declares the three calls a take-over view holder makes on its presenter: bind on each row bind,
 * onClick when a button with an action is pressed, and destroy when the screen goes away.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.takeover

import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.model.AnalyticsData

/**
 * Contract between a take-over row and its presenter.
 */
interface TakeOverContract {

    interface Presenter {
        fun bind(takeOverContent: TakeOverContent)
        fun destroy()
        /**
         * The analytics list may be null; it is passed on as the button carries it.
         */
        fun onClick(action: ContentAction, analytics: List<AnalyticsData>?)
    }
}
