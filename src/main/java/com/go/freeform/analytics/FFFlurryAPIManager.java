package com.go.freeform.analytics;

import java.util.HashMap;
import java.util.Map;

import co.dorrilia.abc.application.ABCFamilyLog;

import com.newrelic.agent.android.NewRelic;

/**
 * Times the app's content API calls. Each call is logged and recorded as an "APIResponseTime"
 * event with its content type, HTTP response code (-1 when no response arrived) and duration.
 */
public class FFFlurryAPIManager {

    private static final String TAG = "FFFlurryAPIManager";
    public static final String EVENT_API_RESPONSE_TIME = "APIResponseTime";
    public static final String PARAM_CONTENT_TYPE = "Content Type";
    public static final String PARAM_RESPONSE_CODE = "Response Code";
    public static final String PARAM_RESPONSE_TIME_MS = "Response Time";

    private FFFlurryAPIManager() {
    }

    public static void logAPIResponseTimeEvent(String contentType, int responseCode, long responseTimeMs) {
        ABCFamilyLog.d(TAG, EVENT_API_RESPONSE_TIME + " " + contentType + ": " + responseCode + " in " + responseTimeMs + " ms");
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_CONTENT_TYPE, contentType);
        params.put(PARAM_RESPONSE_CODE, responseCode);
        params.put(PARAM_RESPONSE_TIME_MS, responseTimeMs);
        NewRelic.recordCustomEvent(EVENT_API_RESPONSE_TIME, params);
    }
}
