// Stand-in for the Amplitude Android SDK (legacy com.amplitude.api; not served by any registry): only the members this app calls.
package com.amplitude.api;

/** The default client instance. */
public final class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    private Amplitude() {}

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
