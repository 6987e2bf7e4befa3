/*
 * Initializes authentication during startup, using distributor parameters built from the brand,
 * the device and the geo status. If the companion app check fails, it tracks an MVPD error and
 * returns at once, without initializing and without logging a duration. After initialization
 * completes, it checks that distributors arrived and tracks an error if none did. Every outcome
 * maps to a Unit result, so the returned Single never errors.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context
import android.content.pm.PackageManager

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.util.AuthUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.StringListUtils
import com.evtetec.datg.nebula.presentation.param.DistributorParams

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

/**
 * Obtains the list of distributors.
 */
@Singleton
class AuthStep @Inject constructor(
    private val brand: Brand,
    private val geoStatusRepository: GeoStatusRepository,
    private val authenticationManager: Authentication.Manager,
    private val authenticationRepository: Authentication.Repository,
    private val analyticsTracker: AnalyticsTracker,
    private val context: Context
) : StartupStep() {

    var startTime: Long = 0

    /**
     * Action that occurs during this step, it uses the affiliates and the ISP from the
     * [geoStatusRepository] to initialize the [authenticationManager]. Also we check
     * the received distributors inside this step and do some basic validation.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        if (!AuthUtil.hasRequiredCompanionApp(context)) {
            val oops = Oops(
                message = "Companion app version code too low for Access Enabler 3.0.4",
                component = Component.APPLICATION,
                element = Element.DEFAULT,
                errorCode = ErrorCode.DEFAULT
            )
            analyticsTracker.trackMvpdError(oops)
            return Single.just(Unit)
        }

        val distributorParams = DistributorParams()
        distributorParams.brandId = brand.legacyId
        distributorParams.deviceId = Guardians.getDevice()

        // Affiliate ids from the geo status are joined into one comma-separated string. When that
        // string is empty, the NO_AFFILIATE marker is sent instead, and the tier always gets
        // NO_TIER.
        val affiliates = StringListUtils.commaSeparate(geoStatusRepository.getAllAffiliateIds())
        distributorParams.affiliate = if (affiliates.isEmpty()) NO_AFFILIATE else affiliates
        distributorParams.tier = NO_TIER
        distributorParams.isp = geoStatusRepository.getIsp()

        return authenticationManager.initialize(legacyParams = distributorParams)
            .doOnComplete {
                // Runs only on successful completion; a null or empty distributor list is tracked
                // and logged but does not fail the step.
                val distributors = authenticationRepository.globalDistributors
                if (distributors == null || distributors.isEmpty()) {

                    val oops = Oops(
                        message = "No distributors received",
                        component = Component.APPLICATION,
                        element = Element.DEFAULT,
                        errorCode = ErrorCode.DEFAULT
                    )
                    analyticsTracker.trackGenericError(oops)

                    Groot.error(AuthStep::class.java.simpleName, "No distributors received")
                }
            }.doFinally {
                Groot.debug("StartupSteps", "---Finished Auth Step - Duration: ${System.currentTimeMillis() - startTime}---")
            }
            .toSingleDefault(Unit)
            .onErrorReturnItem(Unit)
    }

    companion object {
        /**
         * Marker values sent in place of a missing affiliate list and tier.
         */
        private const val NO_AFFILIATE = "no_aff"
        private const val NO_TIER = "-1"
    }
}
