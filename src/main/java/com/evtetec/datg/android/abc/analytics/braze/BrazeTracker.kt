/*
 * Forwards app, account, page and push events to one BrazeMeasurement instance. trackAppLaunch
 * records the app version and an initial account state, then subscribes on the given scheduler to
 * authentication changes and to the advertiser ID. Each call to trackAppLaunch adds two more
 * subscriptions whose disposables are discarded, so they last until their sources end. The other
 * methods are one-line pass-throughs, with trackAccountState and trackAppLaunch also resending the
 * external ID.
 */
package com.evtetec.datg.android.abc.analytics.braze

import android.annotation.SuppressLint
import android.content.Context

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.extensions.advertiserId
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.braze.BrazeMeasurement
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.auth.Authenticated

import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler

class BrazeTracker(
    private val context: Context,
    private val appVersion: String,
    private val authenticationManager: AuthenticationManager,
    private val subscribeOn: Scheduler = Schedulers.io()
) {

    private val brazeMeasurement: BrazeMeasurement = BrazeMeasurement()

    /**
     * Maps app page names to the names sent to Braze, for example "profile" becomes "my-profile"
     * and "live tv" becomes "watch-live"; any other type passes through unchanged.
     */
    private fun getPageType(type: String): String {
        return when (type) {
            ACCOUNT -> BRAZE_ACCOUNT
            LIVE_TV -> BRAZE_LIVE_TV
            else -> type
        }
    }

    /**
     * The external ID is resent on every account-state update.
     */
    fun trackAccountState(oneIdAccount: Boolean) {
        brazeMeasurement.oneIdAccount(oneIdAccount)
        trackExternalId()
    }


    @SuppressLint("CheckResult")
    fun trackAppLaunch() {
        brazeMeasurement.appVersion(appVersion)
        // Launch reports the account flag as false, which also sends the external ID through
        // trackAccountState.
        trackAccountState(false)

        // distinctUntilChanged drops repeats of an equal status, so only changes reach the
        // handler; errors are logged, not rethrown.
        authenticationManager.authenticationStatusChangedObservable
            .subscribeOn(subscribeOn)
            .observeOn(subscribeOn)
            .distinctUntilChanged()
            .subscribe({ status ->
                if (authenticationManager.getWasEverAuthenticated()) {
                    // Status is sent only after the user has ever been authenticated, so users who
                    // never signed in send no mvpd flag at all.
                    brazeMeasurement.mvpdAuthenticated(
                        status is Authenticated
                    )

                    (status as? Authenticated)?.authentication?.mvpd?.let {
                        // The provider is sent only for an Authenticated status with a non-null
                        // mvpd, and no provider value is sent on sign-out.
                        brazeMeasurement.mvpdProvider(it)
                    }
                }
            }, { error ->
                Groot.error("BrazeTracker",
                            "Failure listening to authentication changes", error)
            })

        // The advertiser ID is fetched on the same scheduler, and a failure is only logged.
        context.advertiserId()
            .subscribeOn(subscribeOn)
            .subscribe({ adId -> brazeMeasurement.googleAdId(adId) },
                { error ->
                    Groot.error("BrazeTracker",
                                "Failed to collect Google Ad ID to Braze SDK", error)
                })
    }

    fun trackExternalId() {
        // The OneID takes precedence and the profile ID is the fallback; with neither, nothing is
        // sent.
        val externalId = Guardians.getOneId() ?: Guardians.getProfileId()
        externalId?.let {
            Groot.debug("BrazeTracker", "Braze external ID: $it")

            brazeMeasurement.externalId(externalId)
        }
    }

    fun trackAffiliates(affiliates: List<String>) {
        brazeMeasurement.abcAffiliate(affiliates)
    }

    fun trackEnabledLiveStream() {
        brazeMeasurement.hasEnabledLiveStream()
    }

    fun trackPageVisitedWithProperties(
        type: String,
        propertyOne: String? = null,
        propertyTwo: String? = null,
        propertyThree: String? = null
    ) {
        brazeMeasurement.pageVisitedWithProperties(
            getPageType(type),
            propertyOne,
            propertyTwo,
            propertyThree
        )
    }

    fun trackPushNotificationsOptIn() {
        brazeMeasurement.pushOptIn()
    }

    fun trackPushNotificationsOptOut() {
        brazeMeasurement.pushOptOut()
    }

    companion object {
        private const val ACCOUNT = "profile"
        private const val BRAZE_ACCOUNT = "my-profile"

        private const val LIVE_TV = "live tv"
        private const val BRAZE_LIVE_TV = "watch-live"
        /**
         * isBrazeDeepLinkAuth compares a link against this exact string.
         */
        const val BRAZE_DEEPLINK_AUTH = "abcplayer://auth"
        /**
         * JSON keys that BrazeExtensionsKt reads from an in-app message.
         */
        const val BRAZE_IAM_CLICK_ACTION = "click_action"
        const val BRAZE_IAM_URI = "uri"
        const val BRAZE_IAM_BTNS = "btns"
    }
}
