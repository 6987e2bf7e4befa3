/*
 * Pairs a stored event's content with its file path; Telemetry deletes uploaded files by that
 * path.
 */
package com.evtetec.datg.groot.telemetry

data class TelemetryFileData(val fullPath: String, val eventName: String, val event: Map<String, Any?>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TelemetryFileData) return false

        return fullPath == other.fullPath &&
                eventName == other.eventName &&
                event == other.event
    }

    /**
     * Uses the standard 31-multiplier mix over all three fields, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = fullPath.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + event.hashCode()
        return result
    }
}
