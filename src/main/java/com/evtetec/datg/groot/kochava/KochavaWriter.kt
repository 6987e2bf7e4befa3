/*
 * Sends Kochava events through the Kochava tracker SDK. Deep-link events become DEEPLINK events
 * carrying their URI, and custom events are sent by name. Any other event type is rejected with an
 * exception. When the tracker has not been started, the event is dropped after logging an error.
 * Plain log messages always throw.
 */
package com.evtetec.datg.groot.kochava

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer
import com.kochava.tracker.events.EventType
import com.kochava.tracker.events.Events
import com.kochava.tracker.events.Event as KochavaTrackerEvent

class KochavaWriter : Writer {

    /**
     * @exception IllegalArgumentException for invalid event kochava measurement subclass
     */
    @Throws(IllegalArgumentException::class)
    override fun writeEvent(event: Event, formatters: List<Formatter>?) {

        if (event !is KochavaEvent) {
            throw IllegalArgumentException("event must be KochavaMeasurement")
        }

        // An event that arrives before the tracker starts is not queued for later; it is lost.
        if (!com.kochava.tracker.Tracker.getInstance().isStarted()) {
            Groot.error("Kochava SDK is not configured")
            return
        }

        // A KochavaEvent that is neither of these two types falls through and nothing is sent.
        when (event) {
            is KochavaDeepLinkEvent -> {
                writeDeeplink(event.deepLinkUri)
            }
            is KochavaCustomEvent -> {
                writeCustomKochavaEvent(event.name)
            }
        }
    }

    private fun writeDeeplink(uri: String) {
        KochavaTrackerEvent
                .buildWithEventType(EventType.DEEPLINK)
                .setUri(uri)
                .send()
    }

    private fun writeCustomKochavaEvent(name: String) {
        Events.getInstance().send(name)
    }

    @Throws(UnsupportedOperationException::class)
    override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
        throw UnsupportedOperationException()
    }

}
