/*
 * Holds the fields sent for one API call: URL, duration, service type, error text, HTTP status, a
 * size and the environment. The constructors fill error and size either from a Volley error or
 * BaseRequest, or from an OkHttp Call and IOException. EventAPI's setters can overwrite error,
 * status and size afterwards. Every instance is typed 'api_event' through the Event base class.
 */
package com.go.freeform.analytics.telemetry;

import co.dorrilia.abc.service.requests.BaseRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.RequestBody;

public class EventAPIModel extends Event implements Serializable{

    //Objects
    private String request_url;
    /**
     * Boxed types let fields that are never set stay null.
     */
    private Long response_duration;
    private String service_type; //config, schedule, presentation, contents, profile, geo, ads
    private String error_code;
    private String response_status;
    private Integer response_size;
    private String env;
    private String source;

    public EventAPIModel(){
        super(EventAPI.TYPE);
    }

    public EventAPIModel(String request_url, long response_duration, String service_type){
        this(request_url, response_duration, service_type, null);
    }

    //Request types: VolleyError, BaseRequest
    public EventAPIModel(String request_url, long response_duration, String service_type, Object request){
        super(EventAPI.TYPE);

        //Rest of API event
        this.request_url = request_url;
        this.response_duration = response_duration;
        this.service_type = service_type;

        if(request != null){
            if(request instanceof VolleyError){
                VolleyError error = (VolleyError)request;
                //Grab the error code
                this.error_code = error.getMessage();

                //Get the associated network response values
                NetworkResponse networkResponse = error.networkResponse;
                if(networkResponse != null){
                    // A status code of 0 is stored as null rather than "0"; a code of 503 becomes
                    // "503".
                    this.response_status = networkResponse.statusCode != 0 ? String.valueOf(networkResponse.statusCode) : null;
                    this.response_size = networkResponse.data.length;
                }
            } else if(request instanceof BaseRequest){
                BaseRequest baseRequest = (BaseRequest)request;
                this.response_size = baseRequest.getBody().length;
            }
        }

        //Set the environment (build environment "1" is prod)
        switch ("1"){
            case "1":this.env =  "prod"; break;
            case "2":this.env =  "staging"; break;
            case "3": this.env =  "qa"; break;
            case "4": this.env =  "dev"; break;
        }
    }

    public EventAPIModel(String request_url, long response_duration, String service_type, Call call, IOException ioException){
        //Construct the event objects
        super(EventAPI.TYPE);

        //Rest of API event
        this.request_url = request_url;
        this.response_duration = response_duration;
        this.service_type = service_type;

        // error_code stays null when no exception is given.
        if(ioException != null){
            this.error_code = ioException.getMessage();
        }

        // Status is left null here; EventAPI.setResponseStatus can fill it later.
        this.response_status = null;

        //Calculate response size
        try {
            // The size is the request body's contentLength, which OkHttp gives as -1 when it is
            // unknown. Any exception, including one from a null call, is printed and swallowed so
            // construction still finishes with the size left null.
            if (call.request() != null) {
                RequestBody requestBody = call.request().body();
                if (requestBody != null) {
                    this.response_size = (int) requestBody.contentLength();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        //Set the environment (build environment "1" is prod)
        switch ("1"){
            case "1":this.env =  "prod"; break;
            case "2":this.env =  "staging"; break;
            case "3": this.env =  "qa"; break;
            case "4": this.env =  "dev"; break;
        }
    }

    public void setErrorCode(String error_code) {
        this.error_code = error_code;
    }

    public void setResponseSize(int response_size) {
        this.response_size = response_size;
    }

    public void setResponseStatus(String response_status) {
        this.response_status = response_status;
    }
}
