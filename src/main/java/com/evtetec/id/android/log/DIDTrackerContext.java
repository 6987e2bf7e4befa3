/*
 * Holds one timed call: a random correlation id made at construction, the conversation id shared
 * by every context of a tracker, and the event name and start time in milliseconds. The
 * constructor is package-private, so only the log package makes contexts.
 * getCurrentSessionIdsAndReporting builds a new mutable map of both ids under their header names
 * on each call, so callers may add to it.
 */
package com.evtetec.id.android.log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One tracked call: its correlation id, the conversation (the SDK session) it belongs to, and
 * the headers that carry both to the guest service.
 */
public class DIDTrackerContext {

    public static final String CONVERSATION_ID_HEADER = "conversation-id";
    public static final String CORRELATION_ID_HEADER = "correlation-id";

    private final String correlationId;
    private final String conversationId;
    private final String eventName;
    private final long startedAt;

    DIDTrackerContext(String conversationId, String eventName, long startedAt) {
        this.correlationId = UUID.randomUUID().toString();
        this.conversationId = conversationId;
        this.eventName = eventName;
        this.startedAt = startedAt;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public Map<String, String> getCurrentSessionIdsAndReporting() {
        Map<String, String> headers = new HashMap<>();
        headers.put(CONVERSATION_ID_HEADER, conversationId);
        headers.put(CORRELATION_ID_HEADER, correlationId);
        return headers;
    }
}
