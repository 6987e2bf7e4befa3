package com.go.freeform.event;

/**
 * Basic Event interface
 */
public interface Event {
    /**
     * Status is the event's success flag; type chooses which dispatcher listeners receive it.
     */
    boolean getEventStatus();
    String getEventType();
}
