package co.dorrilia.abc.analytics.monitors;

import co.dorrilia.abc.analytics.event.Event;

/**
 * An event factory
 */
public interface EventFactory
{
    /**
     * These are page name values; interface fields are implicitly public static final.
     */
    String HOME_PAGE = "home";
    String LANDING_PAGE = "landing";
    String LIVE_TV = "live";
    String VIDEO_ON_DEMAND = "videoondemandplayer";

    /**
     * @return the created event
     */
    Event createEvent();
}
