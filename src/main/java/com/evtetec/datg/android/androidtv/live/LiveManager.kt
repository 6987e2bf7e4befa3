/*
 * Decides whether live TV can be offered, returning a LiveAvailableStatus built from the stored
 * geo status, the affiliate list and the sign-in state. For brand ABC the status comes from the
 * affiliates and geo error type, and for other brands it depends only on authentication.
 * refreshGeoAndCheckLiveAvailableStatus runs the geo workflow, saves the result, then delegates to
 * checkLiveAvailableStatus. That method reads only stored data and turns any available-looking
 * status into UNAUTHENTICATED when the user is not signed in.
 */
package com.evtetec.datg.android.androidtv.live

import android.content.Context

import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.geo.model.Error
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow

import io.reactivex.Single

@Suppress("SpellCheckingInspection")
open class LiveManager(private val authenticationManager: Authentication.Manager,
                       private val geoStatusRepository: GeoStatusRepository,
                       private val brand: Brand) {

    companion object {
        private const val TAG = "LiveManager"
    }

    /**
     * Check if the brand has affiliates
     */
    private fun getHasAffiliates(brand: Brand): Boolean = brand == Brand.ABC

    /**
     * Determine status strictly based on affiliate assignment
     */
    private fun affiliateBasedLiveStatus(): LiveAvailableStatus = when {
        // The order of checks matters. An empty affiliate list wins over a geo error, and
        // OUT_OF_COUNTRY is reported only when affiliates exist. After that, the number of
        // affiliates with an available channel decides: 0 gives UNSUPPORTED_LOCALE, and 1 or more
        // gives GO_LIVE.
        geoStatusRepository.affiliates.isEmpty() -> LiveAvailableStatus.LIVE_NOT_AVAILABLE
        geoStatusRepository.geoStatus?.geo?.error?.type == Error.Type.OUT_OF_COUNTRY -> LiveAvailableStatus.LIVE_OUTSIDE_US
        else -> when (liveAffiliateCount) {
            0 -> LiveAvailableStatus.UNSUPPORTED_LOCALE
            1 -> LiveAvailableStatus.GO_LIVE
            else -> LiveAvailableStatus.GO_LIVE
        }
    }

    /**
     * Number of affiliates that have live channels.
     */
    val liveAffiliateCount: Int
        get() = geoStatusRepository.affiliates.filter { it.isChannelAvailable }.size

    /**
     * Refreshes geolocation, saves it and checks the live status.
     * @return a [Single] which emits [LiveAvailableStatus]
     */
    open fun refreshGeoAndCheckLiveAvailableStatus(context: Context): Single<LiveAvailableStatus> {
        // The geo result is saved before checking so that the check reads fresh data. Errors from
        // the workflow, from saving or from the check are logged and become LIVE_NOT_AVAILABLE
        // instead of an error.
        return NonLbsGeoWorkflow.start(context)
            .flatMap {
                geoStatusRepository.saveGeoStatus(it)
                checkLiveAvailableStatus()
            }
            .onErrorReturn {
                Groot.error(TAG, "Error on refresh geo and check", it)
                LiveAvailableStatus.LIVE_NOT_AVAILABLE
            }
    }

    /**
     * Checks current GeoStatus. This does not make any service calls.
     * @return a [Single] which emits [LiveAvailableStatus]
     */
    open fun checkLiveAvailableStatus(): Single<LiveAvailableStatus> {
        // Computed synchronously and wrapped in Single.just. UNSUPPORTED_LOCALE and
        // LIVE_NOT_AVAILABLE pass through unchanged. Every other status, including
        // LIVE_OUTSIDE_US, becomes UNAUTHENTICATED when not signed in. For example, ABC with one
        // available affiliate and no sign-in goes from GO_LIVE to UNAUTHENTICATED.
        return checkCurrentLiveAvailableStatus()
            .let {
                when (it) {
                    LiveAvailableStatus.UNSUPPORTED_LOCALE,
                    LiveAvailableStatus.LIVE_NOT_AVAILABLE -> Single.just(it)
                    else -> {
                        if (!authenticationManager.isAuthenticated) {
                            Single.just(LiveAvailableStatus.UNAUTHENTICATED)
                        } else {
                            Single.just(it)
                        }
                    }
                }
            }
    }

    /**
     * Only ABC uses affiliate data. Every other brand gets GO_LIVE or UNAUTHENTICATED from the
     * sign-in state alone.
     */
    private fun checkCurrentLiveAvailableStatus(): LiveAvailableStatus = if (getHasAffiliates(brand)) {
        affiliateBasedLiveStatus()
    } else {
        if (authenticationManager.isAuthenticated) LiveAvailableStatus.GO_LIVE else LiveAvailableStatus.UNAUTHENTICATED
    }
}
