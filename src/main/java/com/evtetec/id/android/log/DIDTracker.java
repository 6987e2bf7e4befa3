package com.evtetec.id.android.log;

import android.content.Context;

import com.evtetec.id.android.DIDLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Times the SDK's calls and keeps what happened to them (name, success, error code and category,
 * duration) for the process; {@link #getEvents()} returns them.
 */
public class DIDTracker {

    private static final String TAG = "DIDTracker";
    private static DIDTracker instance;

    /** A finished call. */
    public static final class Event {
        public final String name;
        public final String correlationId;
        public final boolean success;
        public final String errorCode;
        public final String errorCategory;
        public final String errorMessage;
        public final long durationMs;

        Event(String name, String correlationId, boolean success, String errorCode, String errorCategory,
              String errorMessage, long durationMs) {
            this.name = name;
            this.correlationId = correlationId;
            this.success = success;
            this.errorCode = errorCode;
            this.errorCategory = errorCategory;
            this.errorMessage = errorMessage;
            this.durationMs = durationMs;
        }
    }

    private static final class Error {
        String code;
        String category;
        String message;
    }

    private final String conversationId = UUID.randomUUID().toString();
    private final Map<String, DIDTrackerContext> open = new HashMap<>();
    private final Map<String, Error> errors = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private DIDTrackerContext current;
    private final DIDTrackerContext session;

    private DIDTracker() {
        session = new DIDTrackerContext(conversationId, "session", System.currentTimeMillis());
        current = session;
    }

    public static synchronized DIDTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DIDTracker();
        }
        return instance;
    }

    /** Starts timing a call; the new call becomes the current one unless silent. */
    public synchronized String correlationIdForNewTimedEvent(String eventName, boolean silent) {
        DIDTrackerContext context = new DIDTrackerContext(conversationId, eventName, System.currentTimeMillis());
        open.put(context.getCorrelationId(), context);
        if (!silent) current = context;
        return context.getCorrelationId();
    }

    public synchronized DIDTrackerContext getCurrentTrackerContext() {
        return current;
    }

    /** The call of this correlation id, or null when it is not (or no longer) timed. */
    public synchronized DIDTrackerContext getTrackerContext(String correlationId) {
        return correlationId == null ? null : open.get(correlationId);
    }

    /** Notes an error on a call; a later error replaces an earlier one, a null code notes none. */
    public synchronized void trackError(String correlationId, String errorCode, String errorCategory, String message) {
        if (correlationId == null || errorCode == null) return;
        Error error = new Error();
        error.code = errorCode;
        error.category = errorCategory;
        error.message = message;
        errors.put(correlationId, error);
    }

    /** Ends the call; a second end of the same call is ignored. */
    public synchronized void logTimedEvent(String correlationId, boolean success) {
        DIDTrackerContext context = correlationId == null ? null : open.remove(correlationId);
        if (context == null) {
            if (correlationId != null && current == session && correlationId.equals(current.getCorrelationId())) {
                context = current;
            } else {
                return;
            }
        }
        Error error = errors.remove(correlationId);
        Event event = new Event(context.getEventName(), correlationId, success,
                error != null ? error.code : null, error != null ? error.category : null,
                error != null ? error.message : null, System.currentTimeMillis() - context.getStartedAt());
        events.add(event);
        DIDLogger.d(TAG, event.name + " success=" + success + (error != null ? " error=" + error.code : ""));
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
