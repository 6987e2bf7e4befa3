// Stand-in for the Kochava tracker SDK (not served by any registry): only the members this app calls.
package com.kochava.tracker.events;


/** An event built by type, optionally with a URI, then sent to the tracker. */
public final class Event {
    private final String eventName;
    private String uri;

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static Event buildWithEventType(EventType eventType) {
        return new Event(eventType.getEventName());
    }

    public static Event buildWithEventName(String eventName) {
        return new Event(eventName);
    }

    public Event setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public void send() {
        Events.getInstance().send(uri == null ? eventName : eventName + " " + uri);
    }
}
