package com.evtetec.datg.groot.omniture

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OmnitureUtil {

    /**
     * Analytics values are never empty: null or blank becomes "none". Dates are sent as
     * "yyyy-MM-dd", enums by their analytics value, booleans as "true"/"false".
     */
    @JvmStatic
    fun valueOrNone(value: Any?): String = when (value) {
        null -> NONE
        is Date -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(value)
        is OmniturePlayType -> value.value
        is OmnitureVideoStartSource -> value.value
        is OmnitureLiveLockStatus -> value.value
        else -> value.toString().trim().ifEmpty { NONE }
    }

    const val NONE = "none"
}

/**
 * The Omniture session: one id per app process, sent with every event and heartbeat.
 */
object OmnitureSessionManager {

    @JvmStatic
    val sessionId: String = java.util.UUID.randomUUID().toString()

    /** The same id, for callers that ask for it as a call. */
    @JvmStatic
    @JvmName("currentSessionId")
    fun getSessionId(): String = sessionId
}
