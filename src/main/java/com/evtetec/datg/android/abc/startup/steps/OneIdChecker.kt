/*
 * Runs the startup step that, when OneId is enabled in Guardians, initializes the OneId session
 * delegate and waits on its startup status check, then emits success. Errors are logged but passed
 * on to the subscriber, and the finish log runs on success, error or disposal. Setup is subscribed
 * on the main thread by default, and results are delivered on the IO scheduler.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.common.extensions.isOneIdEnabled
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OneIdChecker(
        private val sessionDelegate: OneIdSessionDelegate,
        private val subscribeOn: Scheduler = AndroidSchedulers.mainThread(),
        private val observeOn: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        var startTime = 0L
        // The callable yields Unit, which the disabled branch passes along unchanged before it is
        // mapped to success.
        return Single.fromCallable {
            startTime = System.currentTimeMillis()
            Groot.debug(TAG, "---Start OneIdChecker Step---")
            if (Guardians.isOneIdEnabled()) {
                // First initialize the OneIdSessionDelegate
                sessionDelegate.layoutTitle = "splash screen"
                sessionDelegate.init()
            }
        }.flatMap {
            if (Guardians.isOneIdEnabled()) {
                // The step's outcome follows this Single: its error fails the step, and its value
                // is discarded by the next map.
                sessionDelegate.checkOneIdStartupStatus()
            } else {
                Single.just(it)
            }
        }.flatMap {
            Single.just(StartupStatus.Success)
        }.subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .doOnError {
                    Groot.error(TAG, "Error starting up OneId's Session Manager", it)
                }
                .doFinally {
                    Groot.debug(TAG, "---Finished OneIdChecker Step - Duration: ${System.currentTimeMillis() - startTime}---")
                }
    }
}
