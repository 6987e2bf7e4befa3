package co.dorrilia.abc.analytics.event;

import java.util.Map;

/**
 * Base class for all events of various types.
 */
public abstract class Event
{
    /**
     * Enumerates various types of events
     */
    public static final int ON_DEMAND = 1;
    public static final int AD = 2;
    public static final int LIVE_TV = 3;
    public static final int PRE_ROLL = 4;
    public static final int MID_ROLL = 5;
    public static final int POST_ROLL = 6;
    public static final int MVPD = 7;
    public static final int VIEW = 8;

    protected final int _event;
    protected final int _action;
    protected final Map<String, Object> _data;

    /**
     * @param event  the type of event
     * @param action the type of action
     * @param data   data relevant to the event
     */
    public Event(final int event, final int action, final Map<String, Object> data)
    {
        _event = event;
        _action = action;
        // The map is kept by reference, not copied. getData returns this same map, so a change
        // made through either side shows in both.
        _data = data;
    }

    public int getEvent()
    {
        return _event;
    }

    public int getAction()
    {
        return _action;
    }

    public Map<String, Object> getData()
    {
        return _data;
    }

    /**
     * This removes the key from the shared map. It returns null when the key is absent, and a
     * non-String value throws ClassCastException.
     */
    protected String removeValue(final String key)
    {
        String val = (String) _data.remove(key);
        return val;
    }
}
