// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.deeplinks.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class Deeplink implements DeeplinkApi {
    private final JsonObjectApi json;

    private Deeplink(JsonObjectApi json) {
        this.json = json;
    }

    public static DeeplinkApi buildWithJson(JsonObjectApi json) {
        return new Deeplink(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
