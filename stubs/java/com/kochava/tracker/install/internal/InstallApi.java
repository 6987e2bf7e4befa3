// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.install.internal;

import com.kochava.core.json.internal.JsonObjectApi;

/** Kept as JSON, read back with {@link Install#buildWithJson}. */
public interface InstallApi {
    JsonObjectApi toJson();
}
