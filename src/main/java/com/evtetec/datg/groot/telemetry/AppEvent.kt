/*
 * Tracks app lifecycle moments as low-priority "app_event" telemetry. Each method calls track with
 * one event_type, and some also add a description or a launch number. Only launch has a required
 * order: it starts a new session, then fires the device event, then records the launch, so the
 * launch is tracked after both.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.telemetry.TelemetryEvent.Priority
import android.content.Context

import com.evtetec.datg.groot.EventProperties

class AppEvent : TelemetryLogEvent(ID, Priority.LOW) {

    companion object {
        private const val ID = "app_event"
    }

    fun background() {
        track(EventProperties().apply {
            put("event_type", "app_background")
        })
    }

    fun crash() {
        track(EventProperties().apply {
            put("event_type", "app_crash")
        })
    }

    /**
     * The deep link is stored under "description", the same key that feedbackSubmit and
     * trackLaunch use for their text.
     */
    fun deeplink(deeplink: String) {
        track(EventProperties().apply {
            put("event_type", "app_deep_link")
            put("description", deeplink)
        })
    }

    fun feedbackSubmit(description: String) {
        track(EventProperties().apply {
            put("event_type", "app_feedback_submitted")
            put("description", description)
        })
    }

    fun forcedUpdate() {
        track(EventProperties().apply {
            put("event_type", "app_forced_update")
        })
    }

    fun foreground() {
        track(EventProperties().apply {
            put("event_type", "app_foreground")
        })
    }

    fun initialize() {
        track(EventProperties().apply {
            put("event_type", "app_initialized")
        })
    }

    fun launch(
        context: Context,
        sessionEvent: SessionEvent,
        deviceEvent: DeviceEvent,
        description: String,
        launchNumber: Int
    ) {
        // The session is created before any event is tracked, so the device and launch events that
        // follow are recorded after it.
        TelemetrySessionManager.newSession(context, sessionEvent)
        deviceEvent.deviceDetected()
        trackLaunch(description, launchNumber)
    }

    /**
     * This is internal, so code in the same module can record a launch without starting a new
     * session or sending a device event.
     */
    internal fun trackLaunch(description: String, launchNumber: Int) {
        track(EventProperties().apply {
            put("event_type", "app_launched")
            put("description", description)
            put("launch_number", launchNumber)
        })
    }

    fun maintenanceMode() {
        track(EventProperties().apply {
            put("event_type", "app_maintenance_mode")
        })
    }

    fun optionalUpdate() {
        track(EventProperties().apply {
            put("event_type", "app_optional_update")
        })
    }
}
