/*
 * Tracks MVPD sign-in steps as LOW-priority records. Each method builds fresh properties with an
 * event_type and the mvpd name, adds fields for that step, and hands them to the inherited track
 * call. The methods fall into three groups: login_* for the overall sign-in, authN_* for
 * authentication with a type from MvpdAuthNType, and authZ_* for authorization of a specific
 * video_id.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.EventProperties

/**
 * MVPD Authentication Events
 *
 */
class MvpdAuthEvent: TelemetryLogEvent(
    "mvpd_auth_event", TelemetryEvent.Priority.LOW) {

    /**
     * The value string, not the enum name, is what gets stored as authN_type. Renaming a constant
     * leaves records unchanged, but changing its value does not.
     */
    enum class MvpdAuthNType(val value: String) {
        REGULAR("regular"),
        HBA("hba")
    }


    fun authAttempt(mvpd: String, mvpdAuthorizationCode: String) {
        EventProperties().apply {
            put("event_type", "login_attempt")
            put("mvpd", mvpd)
            put("auth_code", mvpdAuthorizationCode)
        }.also { track(it) }
    }

    fun authFailure(mvpd: String, mvpdAuthorizationCode: String, errorMessage: String? = null) {
        EventProperties().apply {
            put("event_type", "login_failure")
            put("mvpd", mvpd)
            put("auth_code", mvpdAuthorizationCode)
            // error_message is passed to put even when it is null.
            put("error_message", errorMessage)
        }.also { track(it) }
    }

    fun authLogout(mvpd: String) {
        EventProperties().apply {
            put("event_type", "logout")
            put("mvpd", mvpd)
        }.also { track(it) }
    }

    fun authNExpired(mvpd: String) {
        EventProperties().apply {
            put("event_type", "authN_expired")
            put("mvpd", mvpd)
        }.also { track(it) }
    }

    fun authNFailure(mvpd: String, authNType: MvpdAuthNType, errorMessage: String? = null) {
        EventProperties().apply {
            put("event_type", "authN_failure")
            put("mvpd", mvpd)
            put("authN_type", authNType.value)
            put("error_message", errorMessage)
        }.also { track(it) }
    }

    fun authNSuccess(mvpd: String, authNType: MvpdAuthNType) {
        EventProperties().apply {
            put("event_type", "authN_success")
            put("mvpd", mvpd)
            put("authN_type", authNType.value)
        }.also { track(it) }
    }

    fun authSSO(mvpd: String) {
        EventProperties().apply {
            put("event_type", "login_sso")
            put("mvpd", mvpd)
        }.also { track(it) }
    }

    /**
     * Unlike the other methods, both arguments here may be null, and they are passed through
     * unchanged.
     */
    fun authSuccess(mvpd: String?, mvpdAuthorizationCode: String?) {
        EventProperties().apply {
            put("event_type", "login_success")
            put("mvpd", mvpd)
            put("auth_code", mvpdAuthorizationCode)
        }.also { track(it) }
    }

    fun authZFailure(mvpd: String, videoId: String, errorMessage: String? = null) {
        EventProperties().apply {
            put("event_type", "authZ_failure")
            put("mvpd", mvpd)
            // authZ records tie the result to one video_id, which authN records lack.
            put("video_id", videoId)
            put("error_message", errorMessage)
        }.also { track(it) }
    }

    fun authZSuccess(mvpd: String, videoId: String) {
        EventProperties().apply {
            put("event_type", "authZ_success")
            put("mvpd", mvpd)
            put("video_id", videoId)
        }.also { track(it) }
    }
}
