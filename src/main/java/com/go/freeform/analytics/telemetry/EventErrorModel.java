/*
 * Holds the details of an error event on top of the base event kind: a code, a message, a stack
 * trace and API request and response strings, all filled in by EventError.
 */
package com.go.freeform.analytics.telemetry;

public class EventErrorModel extends Event {
    /**
     * Stays null unless it is given through the two-argument constructor or setErrorCode.
     */
    private String error_code;
    private String message;
    private String stacktrace;
    private String api_request;
    private String api_response;

    public EventErrorModel(String event_type){
        super(event_type);
    }

    public EventErrorModel(String event_type, String error_code){
        super(event_type);
        this.error_code = error_code;
    }

    public void setErrorCode(String error_code){
        this.error_code = error_code;
    }
    public void setMessage(String message){
        this.message = message;
    }
    public void setStacktrace(String stacktrace){
        this.stacktrace = stacktrace;
    }
    public void setApiRequest(String api_request){
        this.api_request = api_request;
    }
    public void setApiResponse(String api_response){
        this.api_response = api_response;
    }
}
