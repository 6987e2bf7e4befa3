/*
 * Callback that EventDispatcher invokes with each event of a type it was registered for.
 */
package com.go.freeform.event;

public interface EventListener {

    void notifyEvent(Event event);

}
