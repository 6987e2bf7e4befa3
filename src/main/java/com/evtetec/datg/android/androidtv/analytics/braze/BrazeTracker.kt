/*
 * Sends user and app attributes to Braze through one BrazeMeasurement, reading identity values
 * from Guardians and authentication state from AuthenticationManager. trackAppLaunch records the
 * app version and a non-OneID account. It then subscribes to authentication changes on the given
 * scheduler, which is IO by default, to keep the MVPD login and provider current. The other
 * methods pass affiliates, live stream and page visits straight through.
 */
package com.evtetec.datg.android.androidtv.analytics.braze

import android.annotation.SuppressLint
import android.content.Context
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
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

    private val brazeMeasurement = BrazeMeasurement()

    /**
     * Also re-sends the external ID, so that it is current whenever the account state is recorded.
     */
    fun trackAccountState(isOneIdAccount: Boolean) {
        brazeMeasurement.oneIdAccount(isOneIdAccount)
        trackExternalId()
    }

    @SuppressLint("CheckResult")
    fun trackAppLaunch() {
        brazeMeasurement.appVersion(appVersion)
        // Launch assumes a non-OneID account until trackAccountState is called again with true.
        trackAccountState(false)

        // When the observable is null, nothing is subscribed; distinctUntilChanged drops repeated
        // equal statuses.
        authenticationManager.authenticationStatusChangedObservable
                ?.subscribeOn(subscribeOn)
                ?.observeOn(subscribeOn)
                ?.distinctUntilChanged()
                ?.subscribe({
                    // Updates happen only when authenticated. mvpdAuthenticated is true only if
                    // the status is an Authenticated instance, and the provider is sent only when
                    // its MVPD is non-null.
                    if (authenticationManager.isAuthenticated) {
                        val authenticationStatus = (it as? Authenticated)

                        brazeMeasurement.mvpdAuthenticated(authenticationStatus != null)

                        authenticationStatus
                                ?.authentication
                                ?.mvpd
                                ?.let { mvpd ->
                                    brazeMeasurement.mvpdProvider(mvpd)
                                }
                    }
                },
                        {Groot.error("BrazeTracker", "Failure listening to authentication changes", it)})
    }

    /**
     * Tracks the OneID, or the profile ID when there is none, as the Braze external ID.
     */
    fun trackExternalId() {
        (Guardians.oneId ?: Guardians.profileId)?.let {
            Groot.debug("BrazeTracker", "Braze external ID: $it")
            brazeMeasurement.externalId(it)
        }
    }

    fun trackAffiliates(affiliates: List<String>) {
        brazeMeasurement.abcAffiliate(affiliates)
    }

    fun trackEnabledLiveStream() {
        brazeMeasurement.hasEnabledLiveStream()
    }

    fun trackPageVisitedWithProperties(type: String, subType: String? = null, subSubType: String? = null, extra: String? = null) {
        brazeMeasurement.pageVisitedWithProperties(type, subType, subSubType, extra)
    }
}
