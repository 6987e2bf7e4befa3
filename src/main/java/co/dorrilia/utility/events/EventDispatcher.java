/*
 * Keeps a map from event type string to a set of listeners, and delivers each Event to the
 * listeners registered under its getEventType() value. Adding and removing change the map while
 * holding the dispatcher's own lock. notifyListeners copies the matching set under that lock and
 * calls the listeners only after releasing it, so a listener may add or remove listeners while it
 * is being notified. Delivery order within a type follows HashSet iteration, so it is not defined.
 */
package co.dorrilia.utility.events;

import co.dorrilia.utility.Utility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventDispatcher
{
    private HashMap<String, Set<EventListener>> _listeners;

    public EventDispatcher()
    {
        _listeners = new HashMap<String, Set<EventListener>>();
    }

    /**
     * Creates the set for a type on first use; callers must hold the lock because this changes the
     * map.
     */
    private Set<EventListener> getEventListeners(String event)
    {
        Set<EventListener> listeners;
        if (_listeners.containsKey(event))
        {
            listeners = _listeners.get(event);
        }
        else
        {
            listeners = new HashSet<EventListener>();
            _listeners.put(event, listeners);
        }
        return listeners;
    }

    public void addEventListener(String event, EventListener listener)
    {
        // Make sure the listener is only added once.
        removeEventListener(event, listener);
        synchronized (this)
        {
            Set<EventListener> listeners = getEventListeners(event);
            listeners.add(listener);
        }
    }

    public void removeEventListener(String event, EventListener listener)
    {
        synchronized (this)
        {
            if (_listeners.containsKey(event))
            {
                Set<EventListener> listeners = _listeners.get(event);
                if (listeners.contains(listener))
                {
                    listeners.remove(listener);
                }
            }
        }
    }

    public <T extends Event> void notifyListeners(T event)
    {
        String type = event.getEventType();
        Set<EventListener> set = new HashSet<EventListener>();
        synchronized (this)
        {
            if (_listeners.containsKey(type))
            {
                set.addAll(_listeners.get(type));
            }
        }
        // A listener removed after the copy was taken still receives this event.
        for (EventListener listener : set)
        {
            listener.notifyEvent(event);
        }
    }

    public void removeAllListeners()
    {
        Utility.log(this, "removeAllListeners: start");
        synchronized (this)
        {
            _listeners.clear();
        }
        Utility.log(this, "removeAllListeners: end");
    }
}
