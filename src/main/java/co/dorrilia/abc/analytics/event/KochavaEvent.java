package co.dorrilia.abc.analytics.event;

import java.util.Map;

@Deprecated
public class KochavaEvent extends Event
{


    /**
     * Create new Event object
     *
     * @param event  An Integer representing the type of Event [On Demand, Live, etc.]
     * @param action An Integer representing the type of Action
     * @param data   A Map of Data relevant to the Event
     */
    public KochavaEvent(final int event, final int action, final Map<String, Object> data)
    {
        // This adds no state; event, action and data are stored exactly as in Event.
        super(event, action, data);
    }
}
