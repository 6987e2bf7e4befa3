package com.evtetec.datg.android.androidtv.contentdetails

import android.content.Context

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * Contract between the content details screen (a show or collection page) and its presenter.
 */
interface ContentDetails {

    interface View {
        val context: Context?

        fun loadContentDetails(layout: Layout, title: String?, showShortURL: String?)
        fun showProgressBar()
        fun hideProgressBar()
        fun close()
        fun goToHome()
        fun isNavigationBarFocused(): Boolean
        fun isNavigationBarVisible(): Boolean
        fun requestNavigationBarMenuFocus()

        /** Leaves for the screen of the navigation bar item picked on this screen. */
        fun onNavigationItemMenuSelection(navigationItem: NavigationItem)

        /**
         * Shows a one-button prompt over the screen. [onKeyBackOverride] handles Back while the
         * prompt is up; [promptKey] is the id of the view the prompt is placed in. A screen that is
         * a [BaseActivity] uses its vertical prompt; any other view shows nothing.
         */
        fun showPromptDialog(
            titleText: String?,
            messageText: String?,
            positiveButtonText: String?,
            onPositiveButtonClicked: () -> Unit,
            onKeyBackOverride: (() -> Boolean)? = null,
            promptKey: Int? = null
        ) {
            (this as? BaseActivity)?.showPromptDialog(
                R.layout.dialog_prompt_vertical,
                titleText,
                messageText,
                positiveButtonText,
                parentViewId = promptKey,
                confirm = onPositiveButtonClicked,
                back = onKeyBackOverride
            )
        }
    }

    interface Presenter {
        /** Loads the page; [trackDeeplink] tracks the show as opened from a deep link. */
        fun requestContentDetails(trackDeeplink: Boolean = false)
        fun refreshAuthStatus()
        fun trackPageAppeared()
        fun destroy()
    }
}
