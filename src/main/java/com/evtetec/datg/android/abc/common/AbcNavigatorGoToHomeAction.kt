/*
 * Opens home as a deep link when a link exists or has failed, tracking links from Braze first.
 * Otherwise it opens plain home, passing the onboarding flag.
 */
package com.evtetec.datg.android.abc.common

import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkSource

class AbcNavigatorGoToHomeAction(
        private val deepLink: DeepLink?,
        private val isFailedDeepLink: Boolean,
        private val navigator: AbcNavigator,
        private val shouldShowOnBoarding: Boolean
) : () -> Unit {

    override fun invoke() {
        if (deepLink != null || isFailedDeepLink) {
            // A failed link with a null deepLink skips tracking, since a null source never equals
            // BRAZE.
            if (deepLink?.source == DeepLinkSource.BRAZE) {
                navigator.analyticsTracker.trackHomeDeepLink()
            }
            navigator.router.homeAsDeepLink()
        } else {
            navigator.router.home(shouldShowOnBoarding)
        }
    }
}
