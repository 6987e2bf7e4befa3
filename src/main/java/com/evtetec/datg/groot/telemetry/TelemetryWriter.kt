/*
 * Routes events into the telemetry queue. Formatters run in list order, each receiving the
 * previous one's output, and the final event goes to Telemetry.enqueue. A null or empty list
 * enqueues the event unchanged. Plain log messages are rejected by throwing
 * UnsupportedOperationException.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

internal class TelemetryWriter: Writer {

    override fun writeEvent(event: Event, eventFormatters: List<Formatter>?) {
        (eventFormatters?.fold(event) { acc, mapper -> mapper.formatEvent(acc) } ?: event).run { Telemetry.enqueue(this) }
    }

    override fun writeMessage(tag: String, message: String, throwable: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
        // Not Implemented
        throw UnsupportedOperationException()
    }
}
