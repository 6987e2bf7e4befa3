/*
 * Tracks the activity currently in the foreground for use by other code through currentActivity. A
 * weak reference is stored when an activity resumes and dropped when any activity pauses, so the
 * value is non-null only between a resume and the next pause, and holding it never keeps an
 * activity from being garbage collected.
 */
package com.evdarix.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.Keep
import java.lang.ref.WeakReference

@Keep
class LifecycleDelegate(private var activityRef: WeakReference<Activity>? = null) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity?) {
        activity?.let { a ->
            activityRef = WeakReference(a)
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    override fun onActivityPaused(activity: Activity?) {
        activityRef?.clear()
        activityRef = null
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    internal val currentActivity: Activity? get() = activityRef?.get()
}
