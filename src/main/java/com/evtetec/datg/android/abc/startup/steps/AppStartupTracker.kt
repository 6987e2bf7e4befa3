/*
 * Startup step that records a session update on the io scheduler and then reports Success.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AppStartupTracker(
    private val analyticsTracker: AnalyticsTracker,
    private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {
    override fun execute(): Single<out StartupStatus> = Single
        .fromCallable {
            // An exception here is not caught, so it fails the Single instead of yielding Success.
            analyticsTracker.trackSessionUpdate()
            StartupStatus.Success
        }
        .subscribeOn(ioScheduler)
}
