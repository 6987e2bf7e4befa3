package co.dorrilia.abc.analytics.monitors;

import co.dorrilia.abc.analytics.event.Event;

/**
 * Factory producing events for Tealium Usage Tracking, providing its data and transforming it
 * to the proper format that Tealium is expecting.
 */
@Deprecated
public class TealiumEventFactory implements EventFactory
{

    /**
     * @return always null
     */
    @Deprecated
    @Override
    public Event createEvent()
    {
        // Callers must handle null, since no TealiumEvent is ever created here.
        return null;
    }
}
