/*
 * Wraps an EventAppModel for app lifecycle actions under the 'app_event' type. The two
 * constructors differ only in whether the session id comes from TelemetryManager or from the
 * caller. The chainable setters pass values to the model, which keeps each one only for the event
 * types allowed to carry it.
 */
package com.go.freeform.analytics.telemetry;

public class EventApp extends TelemetryEvent{
    public static final transient String TYPE = "app_event";

    //Event Types
    public static final transient String APP_FOREGROUND = "app_foreground";
    public static final transient String APP_BACKGROUND = "app_background";
    public static final transient String APP_LAUNCHED = "app_launched";
    public static final transient String APP_DEEP_LINK = "app_deep_link";
    public static final transient String APP_OPTIONAL_UPDATE = "app_optional_update";
    public static final transient String APP_FORCED_UPDATE = "app_forced_update";
    public static final transient String APP_FEEDBACK_SUBMITTED = "app_feedback_submitted";
    public static final transient String APP_INITIALIZED = "app_initialized";

    private EventAppModel app_event;
    public EventApp(String eventType){
        app_event = new EventAppModel(eventType);
    }

    public EventApp(String eventType, String sessionId){
        app_event = new EventAppModel(eventType, sessionId);
    }

    /**
     * The model keeps the description only for app_feedback_submitted and app_launched events and
     * drops it for any other type.
     */
    public EventApp setDescription(String description){
        if(app_event != null){
            app_event.setDescription(description);
        }
        return this;
    }

    /**
     * The model keeps the launch number only for app_launched events.
     */
    public EventApp setLaunchNumber(long launchNumber){
        if(app_event != null){
            app_event.setLaunchNumber(launchNumber);
        }
        return this;
    }

    @Override
    protected void setType() {
        type = TYPE;
    }
}
