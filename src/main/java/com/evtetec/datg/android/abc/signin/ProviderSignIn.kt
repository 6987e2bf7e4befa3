/*
 * Defines the contracts between the provider sign-in screen and its presenter: the view supplies a
 * WebView and switches between three header variants, and the presenter adds init, destroy and
 * link opening.
 */
package com.evtetec.datg.android.abc.signin

import android.webkit.WebView

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView

interface ProviderSignIn {
    interface View : SignInFlow.View, PageView{
        val webView: WebView
        fun showUnsupportedAffiliateHeader()
        fun showStandardHeader()
        fun showLiveNotAvailableForSelectedProviderHeader(header: String)
    }

    interface Presenter : SignInFlow.Presenter, PagePresenter{
        fun init()
        fun destroy()
        fun openMoreInfoLink(url: String, webViewTitle: String)
    }
}
