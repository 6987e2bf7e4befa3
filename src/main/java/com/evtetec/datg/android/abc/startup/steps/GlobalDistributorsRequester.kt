/*
 * Runs the startup step that requests global distributors from the startup service, passing the
 * affiliates and ISP held in the geo status repository. It saves the answer to the distributor
 * repository and emits success, and any failure is swallowed so startup continues. Those two
 * values are read at subscription time, so they reflect whatever the repository holds then.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GlobalDistributorsRequester(
        private val startupService: Startup.Service,
        private val distributorRepository: DistributorRepository,
        private val geoStatusRepository: GeoStatusRepository,
        private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {
    override fun execute(): Single<out StartupStatus> {
        // The start time is taken when execute() is called, not at subscription, so any delay
        // before subscribing is counted in the logged duration.
        val startTime = System.currentTimeMillis()
        return Single.just(StartupStatus.Success)
                .flatMap {
                    Groot.debug(TAG, "---Start GlobalDistributorsRequester Step---")
                    startupService.requestGlobalDistributors(geoStatusRepository.affiliates, geoStatusRepository.isp)
                }
                .flatMap {
                    Groot.debug(TAG, "---Finished GlobalDistributorsRequester Step - Duration: ${System.currentTimeMillis() - startTime}---")
                    distributorRepository.saveGlobalDistributorInfo(it)
                    Single.just(StartupStatus.Success)
                }
                .onErrorResumeNext {
                    // Distributor failure is acceptable, let the startup continue
                    Single.just(StartupStatus.Success)
                }
                .subscribeOn(ioScheduler)

    }
}
