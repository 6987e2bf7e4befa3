/*
 * Connects the app's UNID interface to the dtss Controller, which is built from injected config
 * and reports back through this object's callbacks. Any task that waits on the controller's
 * session info runs on a one-thread executor, so lookups from onInit, setGuest and
 * getUnidAndReason run one at a time in the order they are submitted. Each successful lookup
 * stores the UNID and its reason in UNIDHandler. A failed or timed-out wait leaves the stored
 * values unchanged.
 */
package com.evtetec.id.android

import android.content.Context

import com.evtetec.dtss.unid.Controller
import com.evtetec.dtss.unid.UnauthenticatedId
import com.evtetec.id.android.dagger.OneIDDagger
import com.evtetec.id.android.lightbox.InjectedExclusionStrategy
import com.evtetec.id.android.tracker.EventAction
import com.evtetec.id.android.tracker.Tracker
import com.evtetec.id.android.tracker.TrackerEventKey
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.json.JSONObject

@Instrumented
class OneIDUNIDController(appContext: Context) : UNIDController, Controller.Callback {

    @Inject
    internal lateinit var swid: SWID

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var unidHandler: UNIDHandler

    @Inject
    internal lateinit var configHandler: ConfigHandler

    private var controller: Controller
    /**
     * With one thread, each queued task can block for up to 10 seconds and delay every task behind
     * it.
     */
    private val serialExecutor: ExecutorService = Executors.newFixedThreadPool(1)

    init {
        // The injected fields are lateinit, so injection must run before configHandler is read
        // below.
        OneIDDagger.getComponent().inject(this)
        val config = configHandler.get()
        controller = Controller(config.clientId, config.environment.toString(), config.language, appContext, this)
    }

    override fun onSendSuccess(id: UnauthenticatedId?) {}

    override fun onSendFailure(error: String?) {}

    /**
     * Logs whether UNID is enabled and, only when it is, runs one lookup whose failure is ignored.
     */
    override fun onInit(enabled: Boolean) {
        tracker.trackInstantEvent(
                action = EventAction.LOG_INIT_UNID,
                swid = swid.get(),
                logMessage = String.format("enabled(%s)", if (enabled) "true" else "false")
        )

        if (enabled) {
            getUnidAndReason(null, object : OneIDCallback<UnidCallbackData> {
                override fun onSuccess(data: UnidCallbackData) {
                    unidHandler.setUnid(data.result?.get("unid"))
                    unidHandler.setReason(data.result?.get("unidReason"))
                }

                override fun onFailure(data: UnidCallbackData) {
                }
            })
        }
    }

    override fun setGuest(guest: Guest?, context: Context) {
        // A null guest passes a null audience. Otherwise Gson writes every field, nulls included,
        // except the fields InjectedExclusionStrategy excludes.
        val guestJson: JSONObject? = guest?.let {
            val gson = GsonBuilder()
                    .setExclusionStrategies(InjectedExclusionStrategy())
                    .serializeNulls()
                    .create()

            JSONObject(gson.toJson(guest))
        }
        controller.updateAudience(guestJson, context)
        // Refreshes the stored values after the audience change without blocking the caller.
        serialExecutor.submit(Runnable {
            try {
                // The pair's first value is the UNID and its second is the reason.
                val info = controller.sessionInfoFuture.get(10, TimeUnit.SECONDS)
                unidHandler.setUnid(info.first)
                unidHandler.setReason(info.second)
            } catch (ex: Exception) {
                // A failed refresh leaves the stored UNID unchanged
            }
        })
    }

    override fun getUnid(): String {
        return controller.exposedSwid
    }

    /**
     * Finishes the tracker event, if one is given, before invoking the callback. Both run on the
     * executor thread.
     */
    override fun getUnidAndReason(trackerEventKey: TrackerEventKey?, callback: OneIDCallback<UnidCallbackData>) {
        serialExecutor.submit(Runnable {
            try {
                val info = controller.sessionInfoFuture.get(10, TimeUnit.SECONDS)
                val ret = HashMap<String, String>(4)
                ret["unid"] = info.first
                ret["unidReason"] = info.second
                unidHandler.setUnid(info.first)
                unidHandler.setReason(info.second)

                trackerEventKey?.let {
                    tracker.finishEvent(it, true)
                }

                callback.onSuccess(UnidCallbackData(true, null, ret))
            } catch (ex: Exception) {
                // Any exception, including a timeout after 10 seconds, ends as a MISSING_VALUE
                // failure.
                trackerEventKey?.let {
                    tracker.finishEvent(it, false,
                            "MISSING_VALUE",
                            "FAILURE_BY_DESIGN",
                            "missing(unidValue)")
                }
                callback.onFailure(UnidCallbackData(false, OneIDError(
                        "MISSING_VALUE",
                        "Unable to retrieve UNID",
                        ex
                )))
            }
        })
    }

    /**
     * Reads the controller's current reason directly and does not wait for session info.
     */
    override fun getUnidReason(): String {
        return controller.reasonCode
    }
}
