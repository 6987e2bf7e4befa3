// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.json.internal;

import org.json.JSONObject;

/** A JSON object. */
public interface JsonObjectApi {
    JSONObject toJSONObject();

    String toString();
}
