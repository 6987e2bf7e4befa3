/*
 * Defines telemetry events: Events logged at the TELEMETRY level that carry a LOW or HIGH
 * priority.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.LogLevel

open class TelemetryEvent(
    name: String,
    properties: MutableMap<String, Any?>,
    val priority: Priority,
) : Event(name, LogLevel.TELEMETRY, properties) {

    enum class Priority {
        LOW,
        HIGH
    }

    /**
     * Equality and hash use priority alone, so events with different names or properties but equal
     * priority compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TelemetryEvent) return false

        return priority == other.priority
    }

    override fun hashCode(): Int {
        return priority.hashCode()
    }

    override fun toString(): String {
        return "TelemetryEvent(priority=$priority)"
    }
}
