/*
 * Holds a pending deep link and handles it, returning an Observable. Every parameter after the
 * link has a default, so callers may pass only the link.
 */
package com.evtetec.datg.android.abc.startup

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import io.reactivex.Observable

interface DeepLinkManager {
    var deepLink: DeepLink?
    fun handleDeepLink(
        deepLink: DeepLink,
        intentFlags: Int? = null,
        analyticsLayoutData: AnalyticsLayoutData? = null,
        allowDeepLinkWithNotification: Boolean = false,
        allowDeepLinkWithoutNotification: Boolean = false,
        isAudioOnly: Boolean? = null
    ): Observable<Any>
    /**
     * Takes the whole DeepLink, not a bare ID.
     */
    fun saveCampaignId(deepLink: DeepLink)
}
