// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

/** A part of the tracker's persisted state; load reads it from its store. */
public interface BaseProfile {
    void load();
}
