/*
 * Initializes Open Measurement asynchronously, then forwards user pause, resume and click-through
 * events to the tracker. When the JavaScript service arrives on the main thread, its configuration
 * joins the shared Groot list, Groot reloads, the tracker is created and enabled is set. Before
 * that, tracking calls do nothing and friendly-obstruction registrations are ignored.
 */
package com.go.freeform.analytics.openmeasurement

import android.app.Application
import android.view.View

import co.dorrilia.abc.R
import co.dorrilia.abc.application.ABCFamilyLog

import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementConfiguration
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LoggerConfiguration
import com.go.freeform.analytics.groot.GrootManager

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.locks.ReentrantLock

object OpenMeasurementManager {

    @JvmField
    val OM_KEY = "openMeasurement"

    var TAG = "[OpenMeasurementManager]"

    @JvmField
    var enabled = false
    var omTracker: OpenMeasurementTracker? = null
    /**
     * Set by trackOMPause and cleared by trackOMResume, so a resume is reported only after a
     * pause.
     */
    private var pausedAlreadyTracked = false
    internal var friendlyObstructionsListView: ArrayList<View>? = arrayListOf()

    fun initializeConfiguration(applicationContext: Application, url: String?) {
        OpenMeasurementConfiguration.createJavascriptService(
            url ?: applicationContext.getString(R.string.om_service_url),
            "6.0.2", applicationContext.getString(R.string.om_partner_name), applicationContext, null
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null result is skipped, leaving enabled false and no tracker.
                it?.let {
                    ABCFamilyLog.d(TAG, "initialized with ${it.appVersion} - ${it.partnerName}")
                    GrootManager.configs.add(it)

                    Groot.load(
                        GrootManager.configs,
                        LoggerConfiguration.SynchronousExecution(ReentrantLock())
                    )

                    omTracker = OpenMeasurementTracker()
                    enabled = true
                }
            },
                { error ->
                    ABCFamilyLog.e(TAG, "createJavascriptService() onError: ${error.localizedMessage}", error)
                }
            )
    }

    fun trackOMResume() {
        // A resume without a prior pause is not reported, but the flag is cleared in either case.
        if (pausedAlreadyTracked) {
            omTracker?.apply {
                trackUserResume()
                ABCFamilyLog.i(TAG, "trackResume() called")
            }
        }
        pausedAlreadyTracked = false
    }

    fun trackOMPause() {
        omTracker?.apply {
            trackUserPause()
            ABCFamilyLog.i(TAG, "trackPaused() called")
        }
        // Set even when no tracker exists yet, so a later resume can still be reported once the
        // tracker has been created.
        pausedAlreadyTracked = true
    }

    fun trackOMClickThru() {
        omTracker?.apply {
            trackUserClickThru()
            ABCFamilyLog.i(TAG, "trackUserClickThru() called")
        }
    }

    @JvmStatic
    fun getFriendlyObstructionsList(): List<View>? {
        // toList returns a copy, so callers cannot change the registered views through the result.
        return friendlyObstructionsListView?.toList()
    }

    @JvmStatic
    fun registerAsFriendlyObstruction(newFriendlyObstruction: View) {
        // Views registered before initialization completes are dropped, not queued.
        if (enabled) {
            friendlyObstructionsListView?.add(newFriendlyObstruction)
        }
    }

    @JvmStatic
    fun unRegisterFriendlyObstructionsList() {
        // While disabled, the list is left unchanged.
        if (enabled) {
            friendlyObstructionsListView?.clear()
        }
    }
}
