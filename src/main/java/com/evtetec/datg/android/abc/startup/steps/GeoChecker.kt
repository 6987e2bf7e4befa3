/*
 * Runs the startup step that fetches the geo status from the startup service, reports its
 * affiliates to analytics, stores it in the geo status repository and then emits success. A
 * failure anywhere in the chain, including a failed save, is swallowed so startup goes on.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GeoChecker(
        private val startupService: Startup.Service,
        private val geoStatusRepository: GeoStatusRepository,
        private val analyticsTracker: AnalyticsTracker,
        private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {
    override fun execute(): Single<out StartupStatus> {
        var startTime = 0L
        // Starting from a ready value and flat-mapping lets the timer and the service call run
        // only at subscription, on the IO scheduler.
        return Single.just(StartupStatus.Success)
                .flatMap {
                    startTime = System.currentTimeMillis()
                    Groot.debug(TAG, "---Start GeoChecker Step---")
                    startupService.checkGeo()
                }
                .doOnSuccess {
                    // geo may be null, and then null affiliates are handed to the tracker.
                    analyticsTracker.trackRetrievedAffiliates(it.geo?.affiliates)
                }
                .flatMap {
                    Groot.debug(TAG, "---Finished GeoChecker Step - Duration: ${System.currentTimeMillis() - startTime}---")
                    geoStatusRepository.saveGeoStatus(it)
                    Single.just(StartupStatus.Success)
                }
                .onErrorResumeNext {
                    // Geo failure is acceptable, let the startup continue
                    Single.just(StartupStatus.Success)
                }
                .subscribeOn(ioScheduler)
    }
}
