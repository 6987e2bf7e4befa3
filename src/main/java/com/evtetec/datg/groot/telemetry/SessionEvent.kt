/*
 * Builds the high-priority "session_event" log. During init, the user, auth, location, provider
 * and network details from the constructor are written once into the inherited defaults. Each
 * later session call builds a small set with the event type and the current
 * TelemetrySessionManager.sessionId, then passes it to track.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.formatSwId

/**
 * Parameters without val are read only by init. entryScreen, referrer and searchKeywords are kept
 * as properties because session() adds them after construction.
 */
class SessionEvent(
    userType: SessionUserType,
    userId: String,
    userIdSender: String? = null,
    oneIdAuthStatus: AuthStatus,
    mvpdAuthStatus: AuthStatus,

    ip: String? = null,
    lbsZipCode: String? = null,
    lbsLat: String? = null,
    lbsLong: String? = null,

    affiliate: String,
    mvpd: String? = null,
    mvpdId: String,
    mvpdMui: String,
    connectionType: String,

    private val entryScreen: String? = null,
    private val referrer: String? = null,
    private val searchKeywords: String?,

    isp: String?,
    dma: String? = null,
    profileId: String? = null

) : TelemetryLogEvent("session_event", TelemetryEvent.Priority.HIGH) {

    enum class SessionUserType(val value: String) {
        ANONYMOUS("anonymous"),
        ONE_ID("oneid")
    }

    /**
     * Statuses are sent as the strings "1" and "0", not as booleans or enum names.
     */
    enum class AuthStatus(val value: String) {
        AUTHENTICATED("1"),
        UNAUTHENTICATED("0")
    }

    init {
        defaults = EventProperties().apply {
            put("user_type", userType.value)
            // Only userId is passed through formatSwId; the other identifiers are stored as given.
            put("user_id", userId.formatSwId())
            put("user_id_sender", userIdSender)

            put("oneid_auth_status", oneIdAuthStatus.value)
            put("mvpd_auth_status", mvpdAuthStatus.value)

            put("ip", ip)
            put("lbs_zip_code", lbsZipCode)
            put("lbs_lat", lbsLat)
            put("lbs_long", lbsLong)

            put("affiliate", affiliate)

            put("mvpd", mvpd)
            put("mvpd_id", mvpdId)
            put("mui", mvpdMui)
            put("connection_type", connectionType)

            put("isp", isp)
            put("dma", dma)
            put("profile_id", profileId)
        }
    }

    enum class Type(val value: String) {
        START("session_started"),
        UPDATE("updated")
    }

    /**
     * The session id is read at call time. entry_screen, referrer and search_keywords are added
     * only for START, so an UPDATE's own properties hold just event_type and session_id.
     */
    private fun session(type: Type) {
        val props = EventProperties().apply {
            put("event_type", type.value)
            put("session_id", TelemetrySessionManager.sessionId)
            if (type == Type.START) {
                put("entry_screen", entryScreen)
                put("referrer", referrer)
                put("search_keywords", searchKeywords)
            }
        }
        track(props)
    }

    internal fun sessionStart() {
        session(Type.START)
    }

    @Suppress("MemberVisibilityCanPrivate", "UNUSED")
    fun sessionUpdate() {
        session(Type.UPDATE)
    }
}
