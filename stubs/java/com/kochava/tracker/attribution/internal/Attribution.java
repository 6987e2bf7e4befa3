// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.attribution.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class Attribution implements AttributionApi {
    private final JsonObjectApi json;

    private Attribution(JsonObjectApi json) {
        this.json = json;
    }

    public static AttributionApi buildWithJson(JsonObjectApi json) {
        return new Attribution(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
