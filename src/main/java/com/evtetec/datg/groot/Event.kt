package com.evtetec.datg.groot

/**
 * Properties of an event, keyed by name. Formatters may add or replace entries.
 */
typealias EventProperties = HashMap<String, Any?>

/**
 * Something to be measured. Groot hands it to every writer configured for its [logLevel].
 */
open class Event(
    open val name: String,
    open val logLevel: LogLevel,
    open val properties: MutableMap<String, Any?>
) {
    override fun toString(): String = "Event(name=$name, logLevel=${logLevel.description}, properties=$properties)"
}
