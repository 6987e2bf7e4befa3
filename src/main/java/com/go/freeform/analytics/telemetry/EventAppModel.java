/*
 * Adds an optional description and launch number to the base event; its setters decide by event
 * type, compared case-insensitively, whether to keep each value.
 */
package com.go.freeform.analytics.telemetry;

public class EventAppModel extends Event{

    //Objects
    private String description;
    /**
     * Boxed, so it stays null unless setLaunchNumber accepts a value.
     */
    private Long launch_number;

    public EventAppModel(String eventType){
        super(eventType);

        if(eventType != null){
            if(eventType.equalsIgnoreCase(EventApp.APP_LAUNCHED)){
            }
        }
    }

    public EventAppModel(String eventType, String sessionId){
        super(eventType, sessionId);

        if(eventType != null){
            if(eventType.equalsIgnoreCase(EventApp.APP_LAUNCHED)){
            }
        }
    }

    public void setDescription(String description){
        if(event_type != null){
            // A type such as 'APP_LAUNCHED' in any letter case matches; a null event_type leaves
            // both fields null.
            if(event_type.equalsIgnoreCase(EventApp.APP_FEEDBACK_SUBMITTED) || event_type.equalsIgnoreCase(EventApp.APP_LAUNCHED)){
                this.description = description;
            }
        }
    }

    public void setLaunchNumber(long launch_number){
        if(event_type != null){
            if(event_type.equalsIgnoreCase(EventApp.APP_LAUNCHED)){
                this.launch_number = launch_number;
            }
        }
    }
}
