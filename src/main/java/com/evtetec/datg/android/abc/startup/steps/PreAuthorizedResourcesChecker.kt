/*
 * Runs the pre-authorized resources check as a startup step, but only when the user is
 * authenticated. It logs the start and the elapsed time, runs on the IO scheduler, and reports
 * Success whether the check completes, fails or is skipped.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.groot.Groot

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PreAuthorizedResourcesChecker(
        private val authenticationManager: AuthenticationManager,
        private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // Taken when execute() is called, not on subscription, so the logged duration includes any
        // delay before subscribing.
        val startTime = System.currentTimeMillis()
        return if (authenticationManager.isAuthenticated()) {
            // The seed value is ignored; it only lets the check start lazily inside
            // flatMapCompletable once subscribed.
            Single.just(StartupStatus.Success)
                    .flatMapCompletable {
                        Groot.debug("StartupSteps", "---Start PreAuthorizedResources Step---")
                        authenticationManager.checkPreAuthorizedResources()
                    }
                    .andThen(Single.defer {
                        Groot.debug("StartupSteps", "---Finished PreAuthorizedResources Step - Duration: ${System.currentTimeMillis() - startTime}---")
                        Single.just(StartupStatus.Success)
                    })
                    .onErrorResumeNext { Single.just(StartupStatus.Success) }
                    .subscribeOn(ioScheduler)
        } else Single.just(StartupStatus.Success)
    }

}
