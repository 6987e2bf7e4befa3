/*
 * Wraps an EventAPIModel describing one API call under the 'api_event' type. The three
 * constructors cover a plain result, an OkHttp failure and a Volley failure. The setters return
 * this so they can be chained, and each one leaves the model unchanged when its input does not
 * fit.
 */
package com.go.freeform.analytics.telemetry;

import com.android.volley.VolleyError;

import java.io.IOException;

import okhttp3.Call;

public class EventAPI extends TelemetryEvent{

    public static final transient String TYPE = "api_event";

    //Event Types
    public static final transient String CONFIG = "config";
    public static final transient String ENTITTLEMENT = "entitlement";
    public static final transient String SCHEDULE = "schedule";
    public static final transient String PRESENTATION = "presentation";
    public static final transient String CONTENTS = "contents";
    public static final transient String PROFILE = "profile";
    public static final transient String GEO = "geo";
    public static final transient String ADS = "ads";
    public static final transient String DISTRIBUTOR = "distributor";

    //Objects
    private EventAPIModel api_event;

    public EventAPI(String apiCallName, long apiCallDuration, String errorMessageField){
        super();
        // By EventAPIModel's parameter order, apiCallName becomes request_url and
        // errorMessageField becomes service_type.
        api_event = new EventAPIModel(apiCallName, apiCallDuration, errorMessageField);
    }

    public EventAPI(String apiCallName, long apiCallDuration, String errorMessageField, Call call, IOException error){
        super();
        api_event = new EventAPIModel(apiCallName, apiCallDuration, errorMessageField, call, error);
    }

    public EventAPI(String apiCallName, long apiCallDuration, String errorMessageField, VolleyError error){
        super();
        // The Volley error goes to the model constructor that takes an Object, which reads its
        // message, status code and response byte count.
        api_event = new EventAPIModel(apiCallName, apiCallDuration, errorMessageField, error);
    }

    public EventAPI setResponseSize(int responseSize){
        // Sizes of zero or below are dropped, leaving whatever size the model already holds.
        if(this.api_event != null && responseSize > 0){
            this.api_event.setResponseSize(responseSize);
        }
        return this;
    }

    /**
     * Takes a String as it is or an Integer as text, so 404 becomes "404"; any other type,
     * including null, changes nothing.
     */
    public EventAPI setError(Object error){
        if(api_event != null){
            if(error instanceof String){
                api_event.setErrorCode((String) error);
            } else if(error instanceof Integer){
                api_event.setErrorCode(String.valueOf(error));
            }
        }
        return this;
    }

    /**
     * Same rule as setError: a String or Integer is stored as text and anything else, including
     * null, is ignored.
     */
    public EventAPI setResponseStatus(Object responseStatus){
        if(api_event != null && responseStatus != null){
            if(responseStatus instanceof String){
                api_event.setResponseStatus((String)responseStatus);
            } else if(responseStatus instanceof Integer) {
                api_event.setResponseStatus(String.valueOf(responseStatus));
            }
        }
        return this;
    }

    @Override
    protected void setType() {
        type = TYPE;
    }
}
