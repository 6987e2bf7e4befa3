package com.evtetec.id.android

import android.content.Context
import com.evtetec.id.android.tracker.TrackerEventKey

/** Holds the Config OneID was initialised with. */
interface ConfigHandler {
    fun hasConfig(): Boolean
    fun get(): Config
    fun set(config: Config)
}

/** Holds the last UNID and the reason the service gave for it. */
interface UNIDHandler {
    fun getReason(): String?
    fun getUnid(): String?
    fun setReason(reason: String?)
    fun setUnid(unid: String?)
}

/** Keeps the unauthenticated id (UNID) in step with the signed-in guest. */
interface UNIDController {
    fun setGuest(guest: Guest?, context: Context)
    fun getUnid(): String
    fun getUnidAndReason(trackerEventKey: TrackerEventKey?, callback: OneIDCallback<UnidCallbackData>)
    fun getUnidReason(): String
}

/** The signed-in guest's id (SWID); null when nobody is signed in. */
class SWID {
    @Volatile
    private var value: String? = null

    fun get(): String? = value

    fun set(swid: String?) {
        value = swid
    }
}
