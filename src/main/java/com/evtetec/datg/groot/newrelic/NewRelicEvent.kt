package com.evtetec.datg.groot.newrelic

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.LogLevel

/**
 * A custom event for New Relic: recorded under [eventType] with [name] and the properties as its
 * attributes.
 */
open class NewRelicEvent(val eventType: String, name: String, properties: MutableMap<String, Any?>) :
    Event(name, LogLevel.NEW_RELIC, properties)
