/*
 * Builds and runs one Volley JSON call to the guest service. The Builder gathers method, URL,
 * headers, body and both listeners, and the private constructor copies them and sets a 10-second
 * timeout with no retries and no caching. When sending, Volley calls getHeaders, which adds the
 * shared user agent unless the caller set one, and getBody, which writes the JSON as UTF-8. Each
 * answer is parsed into an ImprovedGuestControllerResponse; one that reports an error becomes a
 * VolleyError carrying the network response for the error listener, and any other goes to the
 * listener.
 */
package com.evtetec.id.android.improvedguestcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtetec.id.android.processor.DIDInternalElement;
import com.evtetec.id.android.volley.VolleyManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON call to the guest service. An answer that carries an "error" object is delivered to the
 * error listener even when its status is 2xx.
 */
@DIDInternalElement
public class ImprovedGuestControllerRequest extends Request<ImprovedGuestControllerResponse> {

    /**
     * Timeout of the single attempt; with zero retries in the policy set below, a slow call fails
     * after about ten seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    public enum RequestMethod {
        GET(Method.GET), POST(Method.POST), PUT(Method.PUT), DELETE(Method.DELETE);

        final int volleyMethod;

        RequestMethod(int volleyMethod) {
            this.volleyMethod = volleyMethod;
        }
    }

    private final Map<String, String> headers;
    private final JSONObject requestBody;
    private final Response.Listener<ImprovedGuestControllerResponse> listener;

    private ImprovedGuestControllerRequest(Builder builder) {
        super(builder.method.volleyMethod, builder.url, builder.errorListener);
        // The headers are copied, so later edits to the builder's map do not reach this request; a
        // null map becomes an empty one.
        headers = builder.headers != null ? new HashMap<>(builder.headers) : new HashMap<String, String>();
        requestBody = builder.requestBody;
        listener = builder.listener;
        // Zero retries means Volley never sends a POST or PUT a second time after a timeout.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With caching off, every call goes to the network, even repeated GETs of the same URL.
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call, so the user agent is never written into the stored
        // headers.
        Map<String, String> all = new HashMap<>(headers);
        String userAgent = VolleyManager.getUserAgent();
        // A user-agent header set by the caller wins; when VolleyManager has no user agent,
        // nothing is added.
        if (userAgent != null && !all.containsKey(VolleyManager.USER_AGENT_HEADER)) {
            all.put(VolleyManager.USER_AGENT_HEADER, userAgent);
        }
        return all;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body sends no body, as GET and DELETE need; the JSON text is encoded as UTF-8 to
        // match getBodyContentType.
        return requestBody == null ? null : requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<ImprovedGuestControllerResponse> parseNetworkResponse(NetworkResponse response) {
        ImprovedGuestControllerResponse parsed = new ImprovedGuestControllerResponse(response);
        // This runs on Volley's worker thread; even a 2xx answer with an error fails here, and the
        // new VolleyError keeps the NetworkResponse, so ImprovedGuestControllerError can read its
        // status and body.
        if (parsed.getError() != null) {
            return Response.error(new VolleyError(response));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ImprovedGuestControllerResponse response) {
        // A request built without a listener drops successful answers.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public static class Builder {
        private final RequestMethod method;
        private final String url;
        private Map<String, String> headers;
        private JSONObject requestBody;
        private Response.Listener<ImprovedGuestControllerResponse> listener;
        private Response.ErrorListener errorListener;

        /**
         * Method and URL are fixed here; every other setter is optional, and an error listener
         * left unset is passed to Volley as null.
         */
        public Builder(RequestMethod method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder headers(Map<String, String> value) {
            headers = value;
            return this;
        }

        public Builder requestBody(JSONObject value) {
            requestBody = value;
            return this;
        }

        public Builder listener(Response.Listener<ImprovedGuestControllerResponse> value) {
            listener = value;
            return this;
        }

        public Builder errorListener(Response.ErrorListener value) {
            errorListener = value;
            return this;
        }

        public ImprovedGuestControllerRequest build() {
            return new ImprovedGuestControllerRequest(this);
        }
    }
}
