/*
 * Event dispatched under its TYPE key when the current live video changes; getEventStatus reports
 * whether that change succeeded.
 */
package com.go.freeform.event;

public class LiveCurrentVideoChangedEvent implements Event {

    public static final String TYPE = "LiveCurrentVideoChangedEvent";

    private final boolean success;

    public LiveCurrentVideoChangedEvent(boolean success) {
        this.success = success;
    }

    @Override
    public boolean getEventStatus() {
        return success;
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
