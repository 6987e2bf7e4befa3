package com.evtetec.id.android.tracker

import com.evtetec.id.android.logging.Logger
import java.util.UUID

/**
 * Records OneID operations: an event is opened with [startEvent], may collect error codes, and is
 * closed with [finishEvent]. Closed events are logged and the last [MAX_FINISHED] are kept.
 */
class Tracker(private val logger: Logger, private val clock: () -> Long = System::currentTimeMillis) {
    private val open = LinkedHashMap<String, TrackerEvent>()
    private val finished = ArrayDeque<TrackerEvent>()

    @Synchronized
    fun startEvent(action: EventAction, swid: String?, conversationId: String? = null): TrackerEventKey {
        val key = TrackerEventKey(UUID.randomUUID().toString())
        open[key.id] = TrackerEvent(key, action, swid, conversationId ?: key.id, clock())
        return key
    }

    @Synchronized
    fun getEvent(trackerEventKey: TrackerEventKey): TrackerEvent? = open[trackerEventKey.id]

    /** An event opened and closed at once, for things that happen rather than run. */
    fun trackInstantEvent(action: EventAction, swid: String?, logMessage: String? = null) {
        val key = startEvent(action, swid)
        getEvent(key)?.logMessage = logMessage
        finishEvent(key)
    }

    /**
     * Closes the event; a key that is not open (already finished, or never started) is ignored.
     * Error details, when given, are appended before it closes.
     */
    @Synchronized
    @JvmOverloads
    fun finishEvent(
        trackerEventKey: TrackerEventKey,
        wasSuccessful: Boolean = true,
        errorCodeId: String? = null,
        errorCategory: String? = null,
        errorReason: String? = null
    ) {
        val event = open.remove(trackerEventKey.id) ?: return
        if (errorCodeId != null || errorCategory != null || errorReason != null) {
            event.appendCodes(errorCodeId, errorCategory, errorReason)
        }
        event.wasSuccessful = wasSuccessful && event.codes.isEmpty()
        event.finishedAtMs = clock()
        finished.addLast(event)
        while (finished.size > MAX_FINISHED) finished.removeFirst()
        logger.d(TAG, "${event.action.value} success=${event.wasSuccessful} codes=${event.codes} " +
                "duration=${event.finishedAtMs - event.startedAtMs}ms ${event.logMessage ?: ""}")
    }

    @Synchronized
    fun finishedEvents(): List<TrackerEvent> = finished.toList()

    companion object {
        const val MAX_FINISHED = 50
        private const val TAG = "OneIDTracker"
    }
}
