/*
 * Extends Volley's BasicNetwork to log each request's URL with its status code and elapsed
 * milliseconds, or with the error when it fails. The error is rethrown unchanged, so Volley's own
 * error handling still receives it.
 */
package com.evtetec.id.android.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.BaseHttpStack;
import com.evtetec.id.android.DIDLogger;

/** Volley's network over the given stack; logs each call's status and time. */
class DIDNetwork extends BasicNetwork {

    private static final String TAG = "DIDNetwork";

    DIDNetwork(BaseHttpStack stack, Context context) {
        super(stack);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Read before super.performRequest, so the logged time spans all of its work.
        long start = System.currentTimeMillis();
        try {
            NetworkResponse response = super.performRequest(request);
            DIDLogger.d(TAG, request.getUrl() + " -> " + response.statusCode + " in " + (System.currentTimeMillis() - start) + " ms");
            return response;
        } catch (VolleyError error) {
            DIDLogger.d(TAG, request.getUrl() + " failed: " + error);
            throw error;
        }
    }
}
