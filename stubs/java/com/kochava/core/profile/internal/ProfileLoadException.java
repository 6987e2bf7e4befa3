// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.profile.internal;

/** The profile did not finish loading in time. */
public final class ProfileLoadException extends Exception {
    public ProfileLoadException(String message) {
        super(message);
    }
}
