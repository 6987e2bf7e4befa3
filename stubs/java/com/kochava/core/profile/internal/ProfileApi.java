// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.profile.internal;

/** Persisted state that loads once, in the background. */
public interface ProfileApi {
    void load();

    boolean isLoaded();
}
