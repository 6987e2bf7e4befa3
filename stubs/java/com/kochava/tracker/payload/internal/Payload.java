// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.payload.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class Payload implements PayloadApi {
    private final JsonObjectApi json;

    private Payload(JsonObjectApi json) {
        this.json = json;
    }

    public static PayloadApi buildWithJson(JsonObjectApi json) {
        return new Payload(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
