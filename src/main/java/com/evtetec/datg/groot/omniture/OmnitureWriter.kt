/*
 * Delivers analytics events to Adobe Analytics. Each event runs through its formatters, its null
 * property values become "none", and its type picks a state or an action call. Plain log messages
 * are refused.
 */
package com.evtetec.datg.groot.omniture

import com.adobe.mobile.Analytics
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Sends each [OmnitureLogEvent], after its formatters, to Adobe Analytics: page views with
 * trackState, interactions with trackAction.
 */
class OmnitureWriter : Writer {

    @Throws(IllegalArgumentException::class)
    override fun writeEvent(event: Event, formatters: List<Formatter>?) {
        if (event !is OmnitureLogEvent) {
            throw IllegalArgumentException("event must be OmnitureLogEvent")
        }
        // Formatters apply in list order, each receiving the previous one's result. A null or
        // empty list leaves the event as it is.
        val formatted = formatters?.fold(event as Event) { acc, formatter -> formatter.formatEvent(acc) } ?: event
        val contextData: Map<String, Any> = formatted.properties.mapValues { it.value ?: OmnitureUtil.NONE }
        // Name and type are read from the unformatted event; only the properties come from the
        // formatted one.
        when (event.type) {
            OmnitureLogEvent.Type.STATE -> Analytics.trackState(event.name, contextData)
            OmnitureLogEvent.Type.ACTION -> Analytics.trackAction(event.name, contextData)
        }
    }

    @Throws(UnsupportedOperationException::class)
    override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
        throw UnsupportedOperationException()
    }
}
