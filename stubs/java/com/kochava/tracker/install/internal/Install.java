// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.install.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class Install implements InstallApi {
    private final JsonObjectApi json;

    private Install(JsonObjectApi json) {
        this.json = json;
    }

    public static InstallApi buildWithJson(JsonObjectApi json) {
        return new Install(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
