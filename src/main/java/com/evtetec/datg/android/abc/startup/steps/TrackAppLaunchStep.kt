/*
 * Startup step that records an app launch with the analytics tracker and reports Success.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker

import io.reactivex.Single

class TrackAppLaunchStep(private val analyticsTracker: AnalyticsTracker) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // Runs when execute() is called, even if the returned Single is never subscribed.
        analyticsTracker.trackAppLaunch()
        return Single.just(StartupStatus.Success)
    }
}
