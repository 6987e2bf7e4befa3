/*
 * Event reporting a change in authentication state: the boolean constructor carries the new state
 * with no error, while the String constructor marks authentication as false and keeps the error
 * text for listeners.
 */
package com.go.freeform.event;

public class AuthenticationChangedEvent implements Event {

    public static final String TYPE = "AuthenticationChangedEvent";

    public final boolean authenticated;

    public final String error;

    public AuthenticationChangedEvent(boolean authenticated) {
        this.authenticated = authenticated;
        this.error = null;
    }

    public AuthenticationChangedEvent(String error) {
        this.authenticated = false;
        this.error = error;
    }

    @Override
    public boolean getEventStatus() {
        return authenticated;
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
