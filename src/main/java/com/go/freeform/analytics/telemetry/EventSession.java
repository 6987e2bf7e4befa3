/*
 * Session telemetry event whose kind is one of the started, updated or ended constants. The
 * one-argument constructor records the current session state in an EventSessionModel.
 */
package com.go.freeform.analytics.telemetry;

import java.io.Serializable;

public class EventSession extends TelemetryEvent implements Serializable {
    public static final transient String TYPE = "session";
    public static final transient String SESSION_STARTED = "session_started";
    public static final transient String SESSION_UPDATED = "updated";
    public static final transient String SESSION_ENDED = "session_ended";

    private EventSessionModel session_event;

    public EventSession(String event_type){
        this.session_event = new EventSessionModel(event_type);
    }

    /**
     * Leaves session_event null.
     */
    public EventSession(){
    }

    protected void setType(){
        this.type = TYPE;
    }
}
