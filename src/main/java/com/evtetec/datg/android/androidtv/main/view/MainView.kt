package com.evtetec.datg.android.androidtv.main.view

import androidx.fragment.app.Fragment

import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.main.NavigationItem.NavigationItemType

/**
 * The main screen as its controller drives it: the page shown under the navigation bar, the TV
 * provider logo, the screens opened from the bar, and the error prompts.
 */
interface MainView {

    fun displayOrDismissLogoProvider(mvpdLogoUrl: String)

    /**
     * Shows [fragment] as the current page, announced as [pageName].
     */
    fun handleFragmentUpdate(fragment: Fragment, pageName: String)

    fun removeFragment()

    /**
     * An error prompt over the view [parentViewId]; [dismissCallback] runs when it is dismissed.
     */
    fun showPromptDialog(
        title: String,
        message: String,
        primaryBtnText: String,
        parentViewId: Int,
        dismissCallback: () -> Unit
    )

    fun startLiveActivity()

    fun startNewsContentDetail(contentId: String)

    /**
     * Selects [previousNavigationItem] again after its page could not open; Home when null.
     */
    fun updateToPreviousNavigationItem(previousNavigationItem: NavigationItem?)

    /**
     * What a page uses to move the navigation bar to another screen.
     */
    interface Navigation {
        fun handleNavigation(navigationItemType: NavigationItemType)
    }
}
