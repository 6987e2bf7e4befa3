package com.evtetec.id.android.improvedguestcontroller;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.processor.DIDInternalElement;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with utility methods that can be used for retrieving JSONObjects from network responses.
 */
@DIDInternalElement
public class DIDNetworkResponseUtils {

    /**
     * This charset is used when the response headers name none.
     */
    private final static String DEFAULT_JSON_CHARSET = "utf-8";

    /**
     * Parses the NetworkResponse and either returns a JSONObject created from the response's
     * byte array, or throws an exception if the content is not valid JSON.
     */
    protected static JSONObject getJSONObjectFromResponse(NetworkResponse response) throws UnsupportedEncodingException, JSONException {
        String responseString = new String(response.data,
                HttpHeaderParser.parseCharset(response.headers, DEFAULT_JSON_CHARSET));
        // The object is built through New Relic's JSONObject wrapper, which throws JSONException
        // for text that is not a JSON object.
        return JSONObjectInstrumentation.init (responseString);
    }

    /**
     * This utility method returns a JSONObject created from the NetworkResponse's byte array.
     * If the array does not contain valid JSON, a JSONObject will nonetheless be created but
     * will be empty.
     */
    @DIDInternalElement
    public static JSONObject getJSONObjectFromResponseSilently(NetworkResponse response) {
        JSONObject result;
        // Every Exception is caught, so a null response or null data also yields an empty object.
        // The result is never null.
        try {
            result = getJSONObjectFromResponse(response);
        } catch (Exception ex) {
            final String message = "Something went wrong parsing the NetworkResponse. Does it contain valid JSON?";
            DIDLogger.e(DIDNetworkResponseUtils.class.getSimpleName(), message, ex);
            result = new JSONObject();
        }
        return result;
    }
}
