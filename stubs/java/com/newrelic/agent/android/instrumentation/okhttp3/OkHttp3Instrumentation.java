// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.agent.android.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Calls straight through to OkHttp. */
public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {}

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
