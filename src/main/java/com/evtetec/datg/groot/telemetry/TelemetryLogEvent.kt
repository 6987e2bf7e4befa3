/*
 * Base for named telemetry events with a fixed priority. Subclasses fill defaults, and each
 * createEvent stamps event_time and merges defaults with the call's properties into a
 * TelemetryEvent, which track passes to Groot.log.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.Groot

abstract class TelemetryLogEvent(val name: String, val priority: TelemetryEvent.Priority) {

    internal var defaults = EventProperties()

    fun createEvent(properties: EventProperties = EventProperties()): Event {
        // Writes into the caller's map, so a map passed in still holds this event_time after the
        // call returns.
        properties["event_time"] = System.currentTimeMillis()
        return TelemetryEvent(name, (defaults + properties).toMutableMap(), priority)
    }

    protected fun track(properties: EventProperties = EventProperties()) {
        Groot.log(createEvent(properties))
    }

}
