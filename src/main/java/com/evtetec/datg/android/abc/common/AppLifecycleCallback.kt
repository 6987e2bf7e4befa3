package com.evtetec.datg.android.abc.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository

import java.util.concurrent.TimeUnit

/**
 * Every return of the app to the foreground counts as a soft launch; an app launch is
 * tracked only when the app was in the background for at least BACKGROUND_TIME.
 */
abstract class AppLifecycleCallback(
        private val userConfigRepository: UserConfigRepository
) : Application.ActivityLifecycleCallbacks, LifecycleTracker {

    companion object {
        /**
         * 30 minutes in milliseconds, i.e. 1,800,000.
         */
        private val BACKGROUND_TIME = TimeUnit.MINUTES.toMillis(30)
    }

    private var isActivityChangingConfigurations = false
    private var activityCounter = 0
    /**
     * Starting at zero makes the first foreground always exceed BACKGROUND_TIME, so a cold start
     * is tracked as an app launch.
     */
    private var backgroundTime: Long = 0

    private var analyticsTracker: AnalyticsTracker? = null
    override fun getAnalyticsTracker(): AnalyticsTracker? = analyticsTracker
    override fun setAnalyticsTracker(analyticsTracker: AnalyticsTracker?) { this.analyticsTracker = analyticsTracker }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // A zero count means no activity was visible. The flag skips this block when the start is
        // only the recreation after a rotation.
        if (activityCounter == 0 && !isActivityChangingConfigurations) {
            doOnForeground()
            userConfigRepository.incrementAndSaveSoftLaunchNumber()

            // For example, returning after 20 minutes gives only a soft launch, while returning
            // after 45 minutes also tracks an app launch.
            if (System.currentTimeMillis() - backgroundTime >= BACKGROUND_TIME) {
                analyticsTracker?.trackAppLaunch()
            }
        }
        activityCounter++
    }

    /**
     * If there are not activities in foreground the app is in background. In order to detect device rotation
     * we should create a tmp variable with activity.isChangingConfigurations. When the app rotates
     * activityCounter == 0 be that means for the app that it is in the background so backgroundTime
     * should not be updated when the app has been only rotated.
     */
    override fun onActivityStopped(activity: Activity) {
        isActivityChangingConfigurations = activity.isChangingConfigurations
        activityCounter--
        if (activityCounter == 0) {
            backgroundTime = System.currentTimeMillis()
            doOnBackground()
        }
    }

    abstract fun doOnBackground()
    abstract fun doOnForeground()
}
