/*
 * Forwards Nielsen events from the Groot pipeline to the Nielsen app SDK, choosing one SDK call
 * per event action. The SDK is read from Nielsen.appSdk on every write, so events written before
 * it is set are dropped with an error log and are not queued; log messages are refused.
 */
package com.evtetec.datg.groot.nielsen

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Hands each [NielsenEvent] to the loaded Nielsen SDK; events arriving before the SDK is loaded
 * are dropped with an error log.
 */
class NielsenWriter : Writer {

    /**
     * Any other Event type is a caller error and throws; a missing SDK is not, and only logs.
     */
    @Throws(IllegalArgumentException::class)
    override fun writeEvent(event: Event, formatters: List<Formatter>?) {
        if (event !is NielsenEvent) {
            throw IllegalArgumentException("event must be NielsenEvent")
        }
        val sdk = Nielsen.appSdk
        if (sdk == null) {
            Groot.error("Nielsen SDK is not configured")
            return
        }
        when (event.action) {
            NielsenEvent.Action.PLAY -> sdk.play(event.data)
            NielsenEvent.Action.LOAD_METADATA -> sdk.loadMetadata(event.data)
            // The value must parse as a whole number: for a null value or text such as "12.5",
            // toLongOrNull returns null and no SDK call is made.
            NielsenEvent.Action.PLAYHEAD_POSITION -> event.value?.toLongOrNull()?.let { sdk.setPlayheadPosition(it) }
            NielsenEvent.Action.SEND_ID3 -> event.value?.let { sdk.sendID3(it) }
            NielsenEvent.Action.STOP -> sdk.stop()
            NielsenEvent.Action.END -> sdk.end()
            NielsenEvent.Action.UPDATE_OTT -> sdk.updateOTT(event.data)
        }
    }

    @Throws(UnsupportedOperationException::class)
    override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
        throw UnsupportedOperationException()
    }
}
