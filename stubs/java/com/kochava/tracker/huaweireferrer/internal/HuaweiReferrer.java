// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.huaweireferrer.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class HuaweiReferrer implements HuaweiReferrerApi {
    private final JsonObjectApi json;

    private HuaweiReferrer(JsonObjectApi json) {
        this.json = json;
    }

    public static HuaweiReferrerApi buildWithJson(JsonObjectApi json) {
        return new HuaweiReferrer(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
