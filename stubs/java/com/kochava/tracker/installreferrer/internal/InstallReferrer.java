// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.installreferrer.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

public final class InstallReferrer implements InstallReferrerApi {
    private final JsonObjectApi json;

    private InstallReferrer(JsonObjectApi json) {
        this.json = json;
    }

    public static InstallReferrerApi buildWithJson(JsonObjectApi json) {
        return new InstallReferrer(json == null ? JsonObject.build() : json);
    }

    @Override
    public JsonObjectApi toJson() {
        return json;
    }
}
