package com.evtetec.datg.android.abc.about

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.yearOnly
import com.evtetec.datg.android.abc.common.extensions.isCcpaPrivacyPolicyEnabled
import com.evtetec.datg.android.abc.common.extensions.stripBuildNumber
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.groot.nielsen.Nielsen
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The subscribeOn and observeOn schedulers default to io and the Android main thread, and are
 * constructor parameters so other schedulers can be passed in.
 */
class AboutPresenter(
        private val contentManager: Content.Manager,
        private val navigator: Navigator,
        override val view: About.View,
        private val context: Context,
        private val appVersion: String,
        private val appName: String,
        override val analyticsTracker: AnalyticsTracker,
        private val geoStatusRepository: GeoStatusRepository,
        private val messagesManager: Messages.Manager,
        private val marketingPrivacy: MarketingPrivacy,
        private val subscribeOn: Scheduler = Schedulers.io(),
        private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : About.Presenter {

    override var shouldTrackPageView = true

    /**
     * The page view is tracked before any view update, so it is recorded even if the updates that
     * follow throw.
     */
    private fun getAppInfo() {
        trackPageView()
        view.updateAppInfo(appName, appVersion.stripBuildNumber())
        context.getString(R.string.copyright_publish_text, geoStatusRepository.serverTime.yearOnly).also {
            view.updateCopyrightYear(it)
        }
    }

    private fun setupCcpaPrivacyPolicy() {
        val countryCode = geoStatusRepository.country
        val isUsaOrTerritory = geoStatusRepository.isUsaOrTerritory
        val isCcpaEnabled = Guardians.isCcpaPrivacyPolicyEnabled

        // The country code is read only for this log line and takes no part in the decision.
        Groot.debug(TAG, "isCcpaEnabled = $isCcpaEnabled " +
                "| isUsaOrTerritory = $isUsaOrTerritory | countryCode = $countryCode")

        // The title is set only when the Guardians CCPA flag and the USA-or-territory check are
        // both true; otherwise the view is not called at all.
        if (isCcpaEnabled && isUsaOrTerritory) {
            view.updateCcpaPrivacyPolicy(messagesManager.ccpaPrivacyPolicyTitle)
        }
    }

    override fun goToLink(url: String, title: String) {
        // Navigation comes first, then the click is tracked, and the link title is reused as the
        // analytics label.
        navigator.goToWebView(url, title)
        analyticsTracker.trackSimpleScreenClick(SCREEN_NAME, title)
    }

    override fun gotToNielsenLink() {
        // The click is tracked even when no opt-out URL is available and nothing opens.
        analyticsTracker.trackSimpleScreenClick(SCREEN_NAME, "Nielsen Measurements")

        Nielsen.optOutUrl?.let {nielsenOptOutUrl ->
            Groot.debug(TAG, "NielsenOptOutUrl = $nielsenOptOutUrl")
            // A null or empty opt-out URL leaves the screen where it is.
            if (nielsenOptOutUrl.isNotEmpty()) {
                navigator.goToNielsenWebView(nielsenOptOutUrl, "Nielsen Measurements")
            }
        }
    }

    override fun init() {
        getAppInfo()
        setupCcpaPrivacyPolicy()
    }

    override fun showMarketingPrivacySettings(activity: FragmentActivity) {
        Groot.debug("OneTrustMarketingPrivacy", "Showing market privacy settings page - CCPA")

        // Consent is read before the settings page opens, so the emitted value can be compared
        // against the choice made before the page.
        val previousConsent = marketingPrivacy.shouldSellPersonalData()

        marketingPrivacy.showMarketingPrivacySettings(activity)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({
                    // Only a changed consent is sent, each time through a new ComScoreMeasurement
                    // instance.
                    if (previousConsent != it) {
                        Groot.debug("OneTrustMarketingPrivacy", "Sending user's consent to the Comscore")
                        val comScoreMeasurement = ComScoreMeasurement()
                        comScoreMeasurement.updateUserConsentLabel(it)
                    } else {
                        Groot.debug("OneTrustMarketingPrivacy", "The user did not change consent")
                    }
                },
                {
                    // Inside apply, this is the error string, so the presenter's context has to be
                    // qualified explicitly. The same string serves as both the toast text and the
                    // log message.
                    context.getString(R.string.error_showing_market_privacy_settings_page_ccpa).apply {
                        Toast.makeText(
                                this@AboutPresenter.context,
                                this,
                                Toast.LENGTH_LONG
                        ).show()

                        Groot.error("OneTrustMarketingPrivacy", this, it)
                    }
                })
    }

    override fun destroy() {
        // no op
    }

    /**
     * Exit and view events both report under SCREEN_NAME, so they pair up in analytics.
     */
    override fun onTrackPageExit() {
        analyticsTracker.trackSimplePageExit(SCREEN_NAME)
    }

    override fun onTrackPageView() {
        analyticsTracker.trackSimplePageView(SCREEN_NAME)
    }

    private companion object {
        @Deprecated("Replace with SCREEN_NAME")
        private const val SCREEN_NAME = "about"

        @Deprecated("Replace with class simple name")
        const val TAG = "AboutPresenter"
    }
}
