/*
 * Starts the New Relic agent and tags the profile. Its writer records each NewRelicEvent as a
 * custom event after running it through the formatters. configure may run more than once, but the
 * agent is started only by the first call in the process.
 */
package com.evtetec.datg.groot.newrelic

import android.content.Context
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer
import com.newrelic.agent.android.NewRelic

/**
 * Starts the New Relic agent with the application token [appId] and tags the session with the
 * user's [profileId] when known. [NewRelicEvent]s are recorded as custom events.
 */
class NewRelicConfiguration(
    val context: Context,
    val appId: String,
    val profileId: String?
) : GrootConfiguration(LogLevel.NEW_RELIC) {

    override fun configure() {
        // If the agent already runs, the start is skipped, so a later configuration with another
        // appId does not take effect. Its profileId is still applied below.
        if (!NewRelic.isStarted()) {
            NewRelic.withApplicationToken(appId).start(context.applicationContext)
        }
        // A null profileId leaves any earlier attribute unchanged.
        profileId?.let { NewRelic.setAttribute(ATTRIBUTE_PROFILE_ID, it) }
    }

    override fun createFormatters(): List<Formatter> = emptyList()

    override fun createWriters(): List<Writer> = listOf(NewRelicWriter())

    class NewRelicWriter : Writer {

        override fun writeEvent(event: Event, formatters: List<Formatter>?) {
            if (event !is NewRelicEvent) {
                throw IllegalArgumentException("event must be NewRelicEvent")
            }
            // Formatters run in list order, each on the previous result; a null list leaves the
            // event as it is.
            val formatted = formatters?.fold(event as Event) { acc, formatter -> formatter.formatEvent(acc) } ?: event
            // The event type comes from the original event, not the formatted one. Null-valued
            // properties are dropped before recording, so {a=1, b=null} becomes {a=1}.
            NewRelic.recordCustomEvent(event.eventType, formatted.name, formatted.properties.filterValues { it != null }.mapValues { it.value!! })
        }

        override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
            // Plain messages are not recorded; any call throws.
            throw UnsupportedOperationException()
        }
    }

    companion object {
        const val ATTRIBUTE_PROFILE_ID = "profileId"
    }
}
