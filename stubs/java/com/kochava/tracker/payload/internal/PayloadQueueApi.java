// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.payload.internal;

/** A persistent first-in first-out queue of payloads waiting to be sent. */
public interface PayloadQueueApi {
    boolean add(PayloadApi payload);

    PayloadApi get();

    void remove();

    int length();

    void removeAll();
}
