/*
 * Builds the error telemetry event. Each constructor creates an EventErrorModel for the given
 * error kind. When a Volley or OkHttp failure is passed, it copies the failure's message, its
 * printed stack trace and a request or response string into that model. The chained setters write
 * through to the same model held in error_event.
 */
package com.go.freeform.analytics.telemetry;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EventError extends TelemetryEvent {
    /**
     * This is the event kind, and the error kinds follow it. All are static and transient, so Gson
     * leaves them out of the serialized event.
     */
    public static final transient String TYPE = "error_event";
    public static final transient String PAGE_ERROR = "page_error";
    public static final transient String VIDEO_ERROR = "video_error";
    public static final transient String API_ERROR = "api_error";
    public static final transient String MVPD_ERROR = "mvpd_error";
    public static final transient String AD_ERROR = "ad_error";
    public static final transient String ERROR = "error";

    /**
     * This is the only payload. Every shown constructor assigns it, and the setters write into it.
     */
    private EventErrorModel error_event;

    public EventError(String event_type){
        this.error_event = new EventErrorModel(event_type);
    }

    public EventError(String event_type, String error_code){
        this.error_event = new EventErrorModel(event_type, error_code);
    }

    public EventError(String event_type, VolleyError error){
        // Delegates with a null code, so the event carries no error_code.
        this(event_type, null, error);
    }

    public EventError(String event_type, String error_code, Call call, IOException error){
        // A null or empty code picks the one-argument model, which leaves error_code unset.
        if(error_code != null && !error_code.equalsIgnoreCase("")){
            this.error_event = new EventErrorModel(event_type, error_code);
        }else{
            this.error_event = new EventErrorModel(event_type);
        }
        // The message, trace and body are read only when a call is given. With a null call the
        // event holds only its kind and code.
        if(call != null){
            setMessage(error.getMessage());
            StringWriter sw = new StringWriter();
            // Printing into a StringWriter turns the whole stack trace, causes included, into one
            // string.
            error.printStackTrace(new PrintWriter(sw));
            setStacktrace(sw.toString());
            Request request = call.request();
            if(request != null) {
                RequestBody body = request.body();
                if(body != null){
                    // The request body's toString() form is stored in the api_response field.
                    setApiResponse(body.toString());
                }
            }
        }
    }

    public EventError(String event_type, String error_code, VolleyError error){
        if(error_code != null && !error_code.equalsIgnoreCase("")){
            this.error_event = new EventErrorModel(event_type, error_code);
        }else{
            this.error_event = new EventErrorModel(event_type);
        }
        // A null error leaves message, stacktrace and api_response unset.
        if(error != null){
            setMessage(error.getMessage());
            StringWriter sw = new StringWriter();
            error.printStackTrace(new PrintWriter(sw));
            setStacktrace(sw.toString());
            // networkResponse may be null, and api_response then stays unset.
            if(error.networkResponse != null){
                setApiResponse(error.networkResponse.toString());
            }
        }
    }

    /**
     * Sets the inherited type field to error_event.
     */
    protected void setType(){
        this.type = TYPE;
    }

    /**
     * Each setter returns this for chaining and skips the write if no model exists.
     */
    public EventError setMessage(String message){
        if(this.error_event != null){
            this.error_event.setMessage(message);
        }
        return this;
    }

    public EventError setStacktrace(String stacktrace){
        if(this.error_event != null){
            this.error_event.setStacktrace(stacktrace);
        }
        return this;
    }

    public EventError setApiRequest(String api_request){
        if(this.error_event != null){
            this.error_event.setApiRequest(api_request);
        }
        return this;
    }

    public EventError setApiResponse(String api_response){
        if(this.error_event != null){
            this.error_event.setApiResponse(api_response);
        }
        return this;
    }
}
