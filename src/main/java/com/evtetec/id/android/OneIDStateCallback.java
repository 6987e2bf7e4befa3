package com.evtetec.id.android;

/**
 * Callback interface for changes to the current state.
 */
public interface OneIDStateCallback {

    /**
     * Triggers when a state change occurs.
     * @param oneIDState the new state
     */
    void stateChange(OneIDState oneIDState);

}
