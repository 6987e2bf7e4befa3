/*
 * Carries a new sign-in state to event listeners, identified by the TYPE string that getEventType
 * returns.
 */
package co.dorrilia.abc.service.events;

import co.dorrilia.utility.events.Event;

/**
 * Event object indicate that the user's authentication state has changed
 */

public class AuthenticationChangedEvent implements Event {
	
	public static final String TYPE = "AuthenticationChangedEvent";
	
	public final boolean authenticated;
	public final String error;

	public AuthenticationChangedEvent(boolean authenticated) {
		this.authenticated = authenticated;
		this.error = null;
	}

	/**
	 * Failure form: authenticated is forced to false, so the error text always comes with a
	 * signed-out state.
	 */
	public AuthenticationChangedEvent(String error) {
		this.authenticated = false;
		this.error = error;
	}
	
	@Override
	public String getEventType() {
		return TYPE;
	}

}
