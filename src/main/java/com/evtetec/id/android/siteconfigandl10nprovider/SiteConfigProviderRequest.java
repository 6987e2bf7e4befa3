/*
 * Volley request for the site config that turns a previous response's stored ETag and Date headers
 * into If-None-Match and If-Modified-Since. It wraps the body text, the response headers and a
 * modified flag into a SiteConfigProviderResponse for the listener. A 304 is delivered as a
 * success with no body, not as an error.
 */
package com.evtetec.id.android.siteconfigandl10nprovider;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class SiteConfigProviderRequest extends Request<SiteConfigProviderResponse> {
    private final static String IF_NONE_MATCH_HEADER_KEY = "If-None-Match";
    private final static String IF_MODIFIED_SINCE_HEADER_KEY = "If-Modified-Since";
    private final static String ETAG_KEY = "ETag";
    private final static String DATE_KEY = "Date";
    private static final String TAG = SiteConfigProviderRequest.class.getSimpleName();
    private static final int DEFAULT_TIMEOUT_MS = 4000;

    private Response.Listener<SiteConfigProviderResponse> listener;
    /**
     * Case-insensitive keys let a stored etag or date header match however the server capitalized
     * it.
     */
    private Map<String, String> existingHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static final int DEFAULT_MAX_RETRIES = 1;

    SiteConfigProviderRequest(int method, String url, Response.Listener<SiteConfigProviderResponse> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(method, url, errorListener);
        // 4000 ms timeout with one retry; the backoff multiplier of 1.0 keeps the retry's timeout
        // at 4000 ms.
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1.0f));
        existingHeaders.putAll(headers);
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> mapHeaders = new HashMap<>();
        if (existingHeaders.get(ETAG_KEY) != null) {
            mapHeaders.put(IF_NONE_MATCH_HEADER_KEY, existingHeaders.get(ETAG_KEY));
        }
        if (existingHeaders.get(DATE_KEY) != null) {
            mapHeaders.put(IF_MODIFIED_SINCE_HEADER_KEY, existingHeaders.get(DATE_KEY));
        }
        return mapHeaders;
    }

    @Override
    protected Response<SiteConfigProviderResponse> parseNetworkResponse(NetworkResponse response) {
        String parsedString = null;

        // The body is decoded only for new content, using the Content-Type charset or UTF-8. On a
        // 304, or after a caught null-pointer failure, the text stays null.
        if (!response.notModified) {
            try {
                parsedString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                parsedString = new String(response.data);
                Log.wtf(TAG, "Parsing the network response failed due to unsupported encoding.", e);
            } catch (NullPointerException nullPointerException) {
                Log.wtf(TAG, "Parsing the network response failed due to a null pointer.", nullPointerException);
            }
        }

        // No cache entry is passed, so Volley's own cache stores nothing and freshness is left to
        // the provider.
        return Response.success(new SiteConfigProviderResponse(response.headers, parsedString, !response.notModified), null);

    }

    @Override
    protected void deliverResponse(SiteConfigProviderResponse response) {
        listener.onResponse(response);
    }
}
