// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.init.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class InitResponse implements InitResponseApi {
    private final JsonObjectApi json;

    private InitResponse(JsonObjectApi json) {
        this.json = json;
    }

    public static InitResponseApi buildWithJson(JsonObjectApi json) {
        return new InitResponse(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
