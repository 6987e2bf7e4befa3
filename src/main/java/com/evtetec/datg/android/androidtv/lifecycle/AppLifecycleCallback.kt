/*
 * Tracks how many activities are visible so the app can report foreground and background moves to
 * AppLaunchMeasurementManager and run optional callbacks. onActivityStarted and onActivityStopped
 * adjust a shared counter, and a stop caused by a configuration change is remembered so that a
 * rotation is not reported as leaving and returning. Assigning oneIdManager subscribes to its auth
 * status stream and keeps a periodic OneId refresh running while the status is Authenticated.
 * Assigning null, or destroying an activity while none is visible, disposes both subscriptions.
 */
package com.evtetec.datg.android.androidtv.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.oneid.Authenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.nielsen.app.sdk.AppLaunchMeasurementManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppLifecycleCallback(private val context: Context) : Application.ActivityLifecycleCallbacks {

    private var oneIdAuthStatusChangedDisposable: Disposable? = null
    private var oneIdRefreshIntervalDisposable: Disposable? = null
    /**
     * A non-null assignment starts the auth status listener and, if already authenticated, the
     * refresh. Assigning null disposes both subscriptions.
     */
    var oneIdManager: OneIdManager? = null
        set(value) {
            field = value
            if (value != null) {
                setupOneIdInformation()
            } else {
                cleanUpDisposables()
            }
        }

    /**
     * Counts activities that have started but not yet stopped. For example, A starts (1), B starts
     * (2), then A stops (1): no background event, because the count is not 0.
     */
    private var activityVisibleCount = 0
    /**
     * Holds the configuration-change flag of the most recently stopped activity so the following
     * start can read it. In a rotation, stop sets it true and the count reaches 0 without a
     * background event. The restart brings the count back to 1 and, with the flag still true,
     * skips the foreground event.
     */
    private var isActivityChangingConfigurations = false
    private var onBackgrounded: (() -> Unit)? = null
    private var onReturned: (() -> Unit)? = null

    companion object {
        private const val TAG = "AppLifecycleCallback"
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Nothing.
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A destroy usually follows a stop, so the count is 0 here. Any negative drift is reset to
        // 0.
        if (activityVisibleCount <= 0) {
            activityVisibleCount = 0
            cleanUpDisposables()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        activityVisibleCount++
        if (activityVisibleCount == 1 && !isActivityChangingConfigurations) {
            AppLaunchMeasurementManager.appInForeground(context)
            onReturned?.invoke()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Read before decrementing so the check below uses this activity's state.
        isActivityChangingConfigurations = activity.isChangingConfigurations
        activityVisibleCount--
        if (activityVisibleCount == 0 && !isActivityChangingConfigurations) {
            AppLaunchMeasurementManager.appInBackground(context)
            onBackgrounded?.invoke()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Nothing.
    }

    override fun onActivityResumed(activity: Activity) {
        // Nothing.
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
        // Nothing.
    }

    private fun cleanUpDisposables() {
        oneIdAuthStatusChangedDisposable?.dispose()
        oneIdRefreshIntervalDisposable?.dispose()
    }

    /**
     * Reacts to every emitted status. Authenticated starts the refresh, and any other status
     * disposes it. The work is subscribed on the io scheduler and observed on the main thread.
     */
    private fun setupOneIdAuthStateChanged() {
        val disposable = oneIdManager?.authStatusChanged
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                if (it is Authenticated) {
                    setupOneIdRefreshInterval()
                } else {
                    oneIdRefreshIntervalDisposable?.dispose()
                }
            }

        oneIdAuthStatusChangedDisposable = disposable
    }

    /**
     * The listener is attached first, then the current status is checked, so a session that was
     * authenticated before assignment still gets a refresh.
     */
    private fun setupOneIdInformation() {
        // Listen for auth status changes
        setupOneIdAuthStateChanged()
        // If the app is _already_ authenticated then register that state.
        if (oneIdManager?.authStatus is Authenticated) {
            setupOneIdRefreshInterval()
        }
    }

    /**
     * Successes are logged at debug level and errors at error level, and the handle is stored so a
     * later non-authenticated status or cleanup can dispose it.
     */
    private fun setupOneIdRefreshInterval() {
        val disposable = oneIdManager?.refreshAtInterval(context)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Groot.debug(TAG, "OneId Refresh Succeeded")
            }, {
                Groot.error(TAG, "OneId Refresh Failed", it)
            })
        oneIdRefreshIntervalDisposable = disposable
    }

    /**
     * Only one action is kept, and a later call replaces the earlier one. The same holds for
     * setOnAppReturned.
     */
    fun setOnAppBackgrounded(action: () -> Unit) {
        onBackgrounded = action
    }

    fun setOnAppReturned(action: () -> Unit) {
        onReturned = action
    }
}
