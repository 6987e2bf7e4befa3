// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

/** Base of the stores: values live in memory after load and are written through on each set. */
abstract class Store implements BaseProfile {
    protected final StoragePrefsApi prefs;
    private final String prefix;

    Store(StoragePrefsApi prefs, String prefix) {
        this.prefs = prefs;
        this.prefix = prefix;
    }

    protected final String key(String name) {
        return prefix + "." + name;
    }
}
