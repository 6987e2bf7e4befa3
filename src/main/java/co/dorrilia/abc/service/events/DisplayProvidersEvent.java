package co.dorrilia.abc.service.events;

import co.dorrilia.utility.events.Event;

import java.util.ArrayList;

/**
 * DisplayProvidersEvent Object to indicate that a list of tve providers are ready to display
 */

public class DisplayProvidersEvent implements Event {

	public static final String TYPE = "DisplayProvidersEvent";

	public final ArrayList<String> providers;

	/**
	 * Keeps the caller's list itself, so later changes to that list show through this event.
	 */
	public DisplayProvidersEvent(ArrayList<String> providers) {
		this.providers = providers;
	}


	@Override
	public String getEventType() {
		return TYPE;
	}

}
