/*
 * Runs the analytics part of startup as one Single. It fetches advertising info, then initializes
 * the analytics configuration, then, if Nielsen is enabled, reads and reapplies the Nielsen
 * opt-out status. Each stage starts only after the one before it succeeds. Every failure is
 * tracked as an Oops and turned into a Unit result, so the returned Single never ends in error.
 * startTime is written when execute starts and is read when the chain ends, to log the step's
 * duration.
 */
package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.GrootAnalyticsConfigService
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.common.extensions.isNielsenEnabled
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Initialize any analytics providers for the app.
 */
@Singleton
class AnalyticsStep @Inject constructor(
    private val advertisingInfoProvider: AdvertisingInfoProvider,
    private val analyticsConfigService: GrootAnalyticsConfigService,
    private val analyticsTracker: AnalyticsTracker,
    private val nielsenManager: NielsenManager
) : StartupStep() {

    var startTime: Long = 0

    /**
     * Action that occurs during this step, we first fetch
     * the advertising info from the provider, then initialize
     * the analytics config and then we setup the Nielsen SDK
     */
    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        return advertisingInfoProvider.getAdvertisingInfo()
            .flatMap {
                // The advertising info value is not used; it only gates this stage. Everything
                // after initialize is observed on the io scheduler.
                analyticsConfigService.initialize().observeOn(Schedulers.io()).run {
                    setUpNielsen(this)
                }
            }.doFinally {
                Groot.debug("StartupSteps", "---Finished Analytics Step - Duration: ${System.currentTimeMillis() - startTime}---")
            }.onErrorReturn { throwable ->
                val oops = throwable as? Oops ?: Oops(
                    message = "Error initializing analytics",
                    cause = throwable,
                    component = Component.APPLICATION,
                    element = Element.DEFAULT,
                    errorCode = ErrorCode.DEFAULT
                )
                analyticsTracker.trackGenericError(oops)
                Groot.error(AnalyticsStep::class.java.simpleName, "Error initializing analytics: $throwable")
            }
    }

    /**
     * Checks the opt out status from [nielsenManager] and updates it
     * if Nielsen is enabled.
     */
    private fun <T> setUpNielsen(single: Single<T>): Single<Unit> {
        // The value from the config stage is ignored. A failure in the Nielsen calls is tracked
        // with the Nielsen element and logged as a warning. The Single still emits Unit, so a
        // Nielsen failure never fails the outer step.
        return single.flatMap {
            if (Guardians.isNielsenEnabled()) {
                nielsenManager.checkOptOutStatus()
                    .map { optOutStatus ->
                        nielsenManager.changeOptOutStatus(optOutStatus)
                    }.onErrorReturn { throwable ->
                        val oops = throwable as? Oops ?: Oops(
                            message = "Advertising opt out request failed",
                            cause = throwable,
                            component = Component.APPLICATION,
                            element = Element.NIELSEN,
                            errorCode = ErrorCode.DEFAULT
                        )
                        analyticsTracker.trackGenericError(oops)
                        Groot.warn(AnalyticsStep::class.java.simpleName, "Advertising opt out request failed: $throwable")
                    }
            } else {
                Groot.debug(AnalyticsStep::class.java.simpleName, "Nielsen is not enabled")
                Single.just(Unit)
            }
        }
    }

}
