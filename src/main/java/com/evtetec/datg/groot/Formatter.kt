package com.evtetec.datg.groot

/**
 * Prepares an event or a message before a writer sends it on. Both default to no change.
 */
interface Formatter {

    fun formatEvent(event: Event): Event = event

    fun formatMessage(message: String): String = message
}
