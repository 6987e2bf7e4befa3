/*
 * Startup step that initializes the analytics configuration, then hands the tracker to the
 * lifecycle tracker and starts Adobe and comScore lifecycle tracking. The chain is subscribed on
 * the io scheduler and switches to the main thread for the configuration and tracking work. It
 * then switches back to io for the closing log. Any failure along the way is logged and replaced
 * with Success, so the returned Single resolves to Success even on error.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context
import com.adobe.marketing.mobile.MobileCore
import com.comscore.Analytics
import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.LifecycleTracker
import com.evtetec.datg.android.abc.common.extensions.getCarrierName
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AnalyticsInitializer(
    private val context: Context,
    private val analyticsConfigurationService: AnalyticsConfigurationService,
    private val analyticsTracker: AnalyticsTracker,
    private val lifecycleTracker: LifecycleTracker,
    private val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // This is set inside the chain rather than when execute is called, so the logged duration
        // leaves out any delay before subscription. The variable is captured by the lambdas, so it
        // is shared by every subscription to the same Single.
        var startTime = 0L

        return Single.just(StartupStatus.Success)
            .doOnSuccess { startTime = System.currentTimeMillis() }
            .observeOn(mainThreadScheduler)
            .flatMapCompletable {
                Groot.debug("StartupSteps", "---Start AnalyticsInitializer Step---")
                analyticsConfigurationService.initialize()
            }
            .andThen(Single.just(StartupStatus.Success))
            .doOnSuccess {
                // This assignment happens only after configuration initialization completes
                // without error.
                lifecycleTracker.analyticsTracker = analyticsTracker
                initializeOmniture()
            }
            .observeOn(ioScheduler)
            .onErrorResumeNext { throwable: Throwable ->
                Groot.error("StartupSteps", "---Error AnalyticsInitializer Step---", throwable)
                // Errors from configuration initialization, the tracker assignment or the Omniture
                // calls all arrive here. They are logged and turned into Success.
                Single.just(StartupStatus.Success)
            }
            .doOnSuccess { Groot.info("StartupSteps", "---Finished AnalyticsInitializer Step - Duration: ${System.currentTimeMillis() - startTime}---") }
            .subscribeOn(ioScheduler)
    }

    /**
     * Starts the Adobe and comScore lifecycle tracking and tracks the app launch.
     */
    private fun initializeOmniture() {
        MobileCore.lifecycleStart(mapOf("CarrierName" to context.getCarrierName()))
        Analytics.notifyEnterForeground()
        analyticsTracker.trackOmnitureAppLaunch()
    }
}
