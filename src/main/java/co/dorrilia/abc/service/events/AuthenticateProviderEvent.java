package co.dorrilia.abc.service.events;

import co.dorrilia.utility.events.Event;

/**
 * Event object to do an authentication request for a specific provider
 */

public class AuthenticateProviderEvent implements Event {

	/**
	 * Constant returned by getEventType for every instance of this event.
	 */
	public static final String TYPE = "AuthenticateProviderEvent";

	/**
	 * Provider URL for the authentication request; fixed at construction.
	 */
	public final String providerUrl;

	public AuthenticateProviderEvent(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	@Override
	public String getEventType() {
		return TYPE;
	}
}
