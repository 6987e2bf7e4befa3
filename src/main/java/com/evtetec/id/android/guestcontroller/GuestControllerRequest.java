/*
 * Sends Guest Controller calls through Volley and turns their JSON replies into typed results.
 * Before each send, getHeaders builds the header map: it adds a User-Agent and, when the request
 * needs one, an API key. The key comes from GuestController.getApiKey, and getHeaders blocks the
 * calling thread on a latch for up to three seconds while it waits. Successful bodies are parsed
 * into T with Gson, and a GuestControllerResponse result also gets its data, raw JSON, headers and
 * status code. Error bodies that parse are turned into a GuestControllerError carrying that
 * response.
 */
package com.evtetec.id.android.guestcontroller;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.processor.DIDInternalElement;
import com.evtetec.id.android.volley.VolleyManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class attempts to retrieve the apiKey from the GuestController prior
 * to every request that needs one.
 */
@DIDInternalElement
class GuestControllerRequest<T> extends JsonRequest<T> {
    private final static String TAG = GuestControllerRequest.class.getSimpleName();
    private static final int DEFAULT_TIMEOUT_MS = 6000;
    private final boolean apiKeyNeeded;
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    /**
     * Holds a value only when apiKeyRequired is true, because the key fetch in getHeaders is the
     * only place the context is used.
     */
    private final Context apiKeyNeededContext;

    GuestControllerRequest(final Context context, final int method, final String url, final Class<T> clazz,
                           final Map<String, String> header, final String requestBody, final boolean apiKeyRequired, final Response.Listener<T> listener,
                           final Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.clazz = clazz;
        this.apiKeyNeeded = apiKeyRequired;
        if (this.apiKeyNeeded) {
            this.apiKeyNeededContext = context;
        } else {
            this.apiKeyNeededContext = null;
        }

        this.headers = header;
        // The first attempt waits 6000 ms, and Volley's default retry count and backoff multiplier
        // then lengthen the timeout on each retry.
        setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }

    @Override
    @DIDInternalElement
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers;

        // When the caller passed its own headers, entries are put straight into that same map, so
        // it must be mutable and the caller sees the added keys.
        if (this.headers != null) {
            headers = this.headers;
        } else {
            // the default headers map may be immutable, so copy it before adding entries
            headers = new HashMap<>(super.getHeaders());
        }

        if (!headers.containsKey("User-Agent")) {
            String userAgent = VolleyManager.getUserAgent();
            if (userAgent != null) {
                headers.put("User-Agent", userAgent);
            }
        }

        // The single count is released by whichever callback runs or right away when no key is
        // needed, so the await below only blocks while a fetch is in progress.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<String> apiKey = new AtomicReference<>();

        if (this.apiKeyNeeded) {
            new GuestController(this.apiKeyNeededContext).getApiKey(new GuestControllerCallback() {
                @Override
                public void error(GuestControllerError error) {
                    DIDLogger.w(TAG, "GuestControllerError fetching api-key");
                    countDownLatch.countDown();
                }

                @Override
                public void success(GuestControllerResponse response) {
                    // optString returns an empty string when apiKey is absent, and that value is
                    // still non-null, so it is sent as the header.
                    apiKey.set(response.getData().optString("apiKey"));
                    countDownLatch.countDown();
                }
            });
        } else {
            countDownLatch.countDown();
        }

        try {
            // The return value is ignored, so after three seconds or a fetch error the request
            // goes out without an API key header. A key that arrives later is not used for this
            // request.
            countDownLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            DIDLogger.e(TAG, "Timeout waiting for API key", e);
        }

        String fetchedApiKey = apiKey.get();
        if (fetchedApiKey != null) {
            headers.put(HeaderConstants.API_KEY, fetchedApiKey);
        }

        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the Content-Type header, falling back to
            // Volley's default.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            T parsedGson = this.gson.fromJson(json, this.clazz);

            // The body is parsed a second time with org.json so that the data object and the whole
            // reply can be kept as JSONObjects next to the Gson result.
            JSONObject raw = new JSONObject(json);

            if (parsedGson instanceof GuestControllerResponse) {
                if (!raw.isNull("data")) {
                    ((GuestControllerResponse) parsedGson).setData(raw.getJSONObject("data"));
                }
                ((GuestControllerResponse) parsedGson).setRaw(raw);
                ((GuestControllerResponse) parsedGson).setHeaders(response.headers);
                ((GuestControllerResponse) parsedGson).setStatusCode(response.statusCode);
            }

            // Any of the three parse failures below reaches the error listener as a ParseError
            // instead of a result.
            return Response.success(parsedGson, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        GuestControllerResponse gcResponse;

        // Only errors that carry a response body are converted, and all others pass through
        // unchanged.
        if (error != null
                && error.networkResponse != null
                && error.networkResponse.data != null) {
            try {
                String json = new String(error.networkResponse.data, HttpHeaderParser
                        .parseCharset(error.networkResponse.headers));

                JSONObject raw = new JSONObject(json);

                gcResponse = this.gson.fromJson(json, GuestControllerResponse.class);

                if (!raw.isNull("data")) {
                    gcResponse.setData(raw.getJSONObject("data"));
                }

                gcResponse.setRaw(raw);
                gcResponse.setHeaders(error.networkResponse.headers);
                gcResponse.setStatusCode(error.networkResponse.statusCode);

                // The new error is built from the response's key error and the original
                // VolleyError, and it replaces the one returned.
                GuestControllerError gcError = new GuestControllerError(gcResponse.getKeyError(), error);
                gcError.setResponse(gcResponse);
                error = gcError;
            } catch (JSONException | UnsupportedEncodingException | JsonSyntaxException ignored) {}
        }

        // If the body fails to decode or parse, the exception is swallowed and the original Volley
        // error is returned unchanged.
        return error;
    }
}
