/*
 * Contract for components that accept an EventInfo and record it.
 */
package co.dorrilia.abc.analytics;

import co.dorrilia.abc.analytics.tracking.EventInfo;

public interface EventTracker {

    public void trackEvent(EventInfo event);

}
