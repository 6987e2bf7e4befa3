/*
 * Defines the contract between the main screen's view and presenter, both extending the TimeToLive
 * contracts. The presenter covers lifecycle calls, cast and in-app message listener setup, sign-in
 * and authentication checks, analytics tracking for menus, dialogs and the navigation drawer, and
 * distributor link handling.
 */
package com.evtetec.datg.android.abc.main

import com.evtetec.datg.android.abc.authentication.TimeToLive
import com.evtetec.datg.nebula.presentation.model.Link

interface Main {
    interface View : TimeToLive.View

    interface Presenter : TimeToLive.Presenter {
        fun init()
        fun destroy()
        fun initCastManager()
        fun initBrazeIAMListeners()
        fun onFragmentChange()
        fun resume()
        fun signIn()
        fun isAuthenticated(): Boolean
        /**
         * Callers may omit menuItem; it then defaults to an empty string.
         */
        fun trackMenuItemClick(currentMenuItem: String, menuItem: String = "")
        fun trackSignOutOverlay()
        fun trackDialogClick(dialogName: String, buttonName: String)
        fun trackNavigationDrawerClick()
        fun trackNavigationDrawerPageView()
        fun trackNavigationDrawerPageExit()
        fun openDistributorLink(link: Link)
        fun cancelPendingNavigation()
    }
}
