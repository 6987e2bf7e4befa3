package com.evtetec.id.android.dagger

import com.evtetec.id.android.ConfigHandler
import com.evtetec.id.android.OneIDConfigHandler
import com.evtetec.id.android.OneIDUNIDController
import com.evtetec.id.android.OneIDUNIDController_MembersInjector
import com.evtetec.id.android.OneIDUNIDHandler
import com.evtetec.id.android.PasswordScore
import com.evtetec.id.android.SWID
import com.evtetec.id.android.UNIDHandler
import com.evtetec.id.android.logging.Logger
import com.evtetec.id.android.tracker.Tracker

/**
 * The OneID object graph: one of each collaborator per process, handed to the classes that ask
 * for injection.
 */
class OneIDComponent internal constructor() {
    val logger: Logger by lazy { Logger() }
    val tracker: Tracker by lazy { Tracker(logger) }
    val swid: SWID by lazy { SWID() }
    val unidHandler: UNIDHandler by lazy { OneIDUNIDHandler() }
    val configHandler: ConfigHandler by lazy { OneIDConfigHandler() }

    fun inject(controller: OneIDUNIDController) {
        OneIDUNIDController_MembersInjector.injectConfigHandler(controller, configHandler)
        OneIDUNIDController_MembersInjector.injectTracker(controller, tracker)
        OneIDUNIDController_MembersInjector.injectSwid(controller, swid)
        OneIDUNIDController_MembersInjector.injectUnidHandler(controller, unidHandler)
    }

    /** OneIDConfigHandler has nothing injected; the call only ties it to this graph. */
    fun inject(handler: OneIDConfigHandler) {}

    fun inject(score: PasswordScore) {
        score.logger = logger
    }
}

object OneIDDagger {
    @Volatile
    private var instance: OneIDComponent? = null

    /** Created on first use and kept for the process. */
    val component: OneIDComponent
        @JvmName("component")
        get() = instance ?: synchronized(this) { instance ?: OneIDComponent().also { instance = it } }

    @JvmStatic
    fun getComponent(): OneIDComponent = component
}
