// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.installreferrer.internal;

import com.kochava.core.json.internal.JsonObjectApi;

/** Kept as JSON, read back with {@link InstallReferrer#buildWithJson}. */
public interface InstallReferrerApi {
    JsonObjectApi toJson();
}
