package com.evtetec.datg.groot

/**
 * Sends events and log messages to one destination (an analytics SDK, a store, the console).
 */
interface Writer {

    fun writeEvent(event: Event, formatters: List<Formatter>?)

    fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?)
}
