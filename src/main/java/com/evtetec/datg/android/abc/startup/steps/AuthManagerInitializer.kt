/*
 * Startup step that runs the authentication manager's service initialization on the main thread
 * and logs how long it took.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Initializes the [AuthenticationManager].
 * Initialization errors are ignored, so this step always succeeds.
 */
class AuthManagerInitializer(
    private val authenticationManager: AuthenticationManager,
    private val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // This one Single is reused for both the completion path and the error path.
        val observe = Single.just(StartupStatus.Success)
        // defer makes initializeService run, and the start time be taken, at subscription rather
        // than when execute is called. Each new subscription repeats the work, and the duration is
        // logged on the error path too.
        return Single.defer {
            val startTime = System.currentTimeMillis()
            authenticationManager.initializeService()
                .andThen(observe)
                .onErrorResumeNext { _: Throwable -> observe }
                .doOnSuccess { Groot.debug("StartupSteps", "---Finished AuthManagerInitializer Step - Duration: ${System.currentTimeMillis() - startTime}---") }
        }
            .subscribeOn(mainThreadScheduler)
    }
}
