/*
 * Wraps one log line as a LOW-priority record whose fields are all set as defaults; nothing here
 * calls track.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.LogLevel

class LogEvent(message: String, logLevel: LogLevel) : TelemetryLogEvent("log_event", TelemetryEvent.Priority.LOW) {

    init {
        EventProperties().apply {
            put("event_type", logLevel.description)
            put("log_message", message)
            // The timestamp is taken when the object is built.
            put("event_time", System.currentTimeMillis())
            put("datamodel_version", "0.4.0")
        }.also { defaults = it }
    }
}
