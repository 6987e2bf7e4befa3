// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.utils;

/** Argument checks of the SDK's public calls. */
public final class OmidChecks {
    private OmidChecks() {}

    public static void notEmpty(String value, String message) {
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException(message);
    }

    public static void notNull(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }
}
