/*
 * Fetches the profile through the startup service as a startup step on the IO scheduler, logging
 * the start and the elapsed time. Any error from the check is swallowed, so the step always ends
 * in Success.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.groot.Groot

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProfileChecker(
        private val startupService: Startup.Service,
        private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        val startTime = System.currentTimeMillis()
        return Single.just(StartupStatus.Success)
                .flatMap {
                    Groot.debug("StartupSteps", "---Start ProfileChecker Step---")
                    // The returned profile string is discarded by the next flatMap; only
                    // successful completion leads to the Finished log line.
                    startupService.checkProfile()
                }
                .flatMap {
                    Groot.debug("StartupSteps", "---Finished ProfileChecker Step - Duration: ${System.currentTimeMillis() - startTime}---")
                    Single.just(StartupStatus.Success)
                }
                .onErrorResumeNext { Single.just(StartupStatus.Success) }
                .subscribeOn(ioScheduler)
    }
}
