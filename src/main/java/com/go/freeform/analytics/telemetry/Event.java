/*
 * Base of every telemetry payload: each new instance gets a random UUID event_id, the current time
 * in milliseconds, the given session id and fixed datamodel, environment and network values.
 */
package com.go.freeform.analytics.telemetry;

import java.io.Serializable;
import java.util.Calendar;
import java.util.UUID;

/* Base Event Object */
public class Event implements Serializable{

    protected String event_type;

    private String event_id;
    private long event_time;
    private String session_id;
    private String datamodel_version;
    private String app_environment;
    private String network;

    public Event(String event_type){
        // Reads the session id from the TelemetryManager singleton at construction time.
        this(event_type, TelemetryManager.getInstance().getSessionId());
    }

    public Event(String event_type, String sessionId){
        this.event_type = event_type;
        this.event_id = UUID.randomUUID().toString();
        this.event_time = Calendar.getInstance().getTimeInMillis();
        this.session_id = sessionId;
        this.datamodel_version = "0.4";
        this.app_environment = "1";
        this.network = "freeform";
    }
}
