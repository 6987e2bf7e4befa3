/*
 * Stamps each event in place with ids, session, data model version and config-derived fields.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter

import java.util.UUID

class TelemetryFormatter : Formatter {
    override fun formatEvent(event: Event): Event {
        // UUID
        event.properties["event_id"] = UUID.randomUUID()

        // SessionId
        event.properties["session_id"] = TelemetrySessionManager.sessionId

        // Set data model version
        if (!event.properties.containsKey("datamodel_version")) {
            // Filled only when absent, so a version set by the caller is kept.
            event.properties["datamodel_version"] = "0.4.0"
        }

        // App Environment
        event.properties["app_environment"] =
            Telemetry.config?.environment?.appEnvironment()?.toInt()

        // Network
        event.properties["network"] = Telemetry.config?.network

        // Fragment Id
        Telemetry.config?.fragmentId?.let {
            // When no config is loaded, app_environment and network are written as null, but
            // fragment_id is skipped entirely.
            event.properties["fragment_id"] = it
        }

        return event
    }
}
