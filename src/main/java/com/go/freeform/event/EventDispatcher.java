/*
 * Keeps a set of listeners for each event type string and hands each event to the listeners
 * registered under that event's type. Adding and removing lock on the dispatcher. Delivery copies
 * the current set under the same lock and then calls the listeners outside it, so a listener can
 * add or remove listeners while it is being notified.
 */
package com.go.freeform.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventDispatcher {

    private HashMap<String, Set<EventListener>> _listeners = new HashMap<>();

    /**
     * Creates and stores an empty set the first time a type is looked up, so the caller always
     * gets a set it can change directly; only called while holding the dispatcher lock.
     */
    private Set<EventListener> getEventListeners(String type) {
        Set<EventListener> listeners;

        if (_listeners.containsKey(type)) {
            listeners = _listeners.get(type);
        }
        else {
            listeners = new HashSet<>();
            _listeners.put(type, listeners);
        }

        return listeners;
    }

    public void addEventListener(String type, EventListener listener) {
        // A HashSet already ignores duplicates, so the same listener is registered at most once
        // per type.
        removeEventListener(type, listener);

        synchronized (this) {
            getEventListeners(type).add(listener);
        }
    }

    public void removeEventListener(String type, EventListener listener) {
        synchronized (this) {
            if (_listeners.containsKey(type)) {
                Set<EventListener> listeners = _listeners.get(type);
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }


    public <T extends Event> void notifyListeners(T event) {
        String type = event.getEventType();
        // Returns without notifying anyone when no listener was ever registered for this type.
        if (_listeners.containsKey(type)) {
            Set<EventListener> collection = new HashSet<>();

            synchronized (this) {
                Set<EventListener> listeners = _listeners.get(type);
                if (listeners != null) collection.addAll(listeners);
            }

            // Listeners run on the calling thread in no fixed order. They see the set as it was
            // when the copy was taken.
            for(EventListener listener : collection) {
                listener.notifyEvent(event);
            }
        }
    }

}
