package com.evtetec.datg.android.abc.startup

import android.app.Application
import android.net.Uri
import com.evtetec.datg.android.abc.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Which links the app routes itself and which it leaves to the browser (deep links, Braze pushes):
 * its own scheme always; web links only on its own hosts and for the flows the app has.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneLinkRulesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun browser(link: String) = AbcDeepLinkManager.shouldOpenInBrowser(context, Uri.parse(link))

    @Test
    fun appLinksStayInTheAppAndOtherWebPagesOpenInTheBrowser() {
        val scheme = context.getString(R.string.deeplink_scheme)
        val host = context.getString(R.string.deeplink_host)
        assertFalse(browser("$scheme://show/harbor-lights"))
        assertTrue(browser("https://elsewhere.example/shows/harbor-lights"))
        // a "tv" or locale prefix is dropped before the flow is read
        assertFalse(browser("https://$host/tv/shows/harbor-lights"))
        assertFalse(browser("https://$host/es-us/watch-live"))
        // news and cast pages, and flows the app does not have, are web pages
        assertTrue(browser("https://$host/shows/harbor-lights/news/premiere"))
        assertTrue(browser("https://$host/games"))
    }
}
