/*
 * Builds the TV provider sign-in telemetry event. The constructor creates an EventMVPDAuthModel
 * for one of the login, authN, authZ or logout kinds below. The chained setters then pass
 * provider, video and error details into that model.
 */
package com.go.freeform.analytics.telemetry;

public class EventMVPDAuth extends TelemetryEvent {
    public static final transient String TYPE = "mvpd_auth_event";
    public static final transient String LOGIN_ATTEMPT = "login_attempt";
    public static final transient String LOGIN_FAILURE = "login_failure";
    public static final transient String LOGIN_SUCCESS = "login_success";
    public static final transient String AUTH_N_FAILURE = "authN_failure";
    public static final transient String AUTH_N_SUCCESS = "authN_success";
    public static final transient String AUTH_N_EXPIRED = "authN_expired";
    public static final transient String AUTH_Z_FAILURE = "authZ_failure";
    public static final transient String AUTH_Z_SUCCESS = "authZ_success";
    public static final transient String LOGOUT = "logout";

    /**
     * This is the payload model. The setters write through to it and return this so calls can
     * chain.
     */
    private EventMVPDAuthModel mvpd_auth_event;

    public EventMVPDAuth(String event_type){
        this.mvpd_auth_event = new EventMVPDAuthModel(event_type);
    }

    protected void setType(){
        this.type = TYPE;
    }

    public EventMVPDAuth setMVPD(String mvpd){
        if(this.mvpd_auth_event != null){
            this.mvpd_auth_event.setMvpd(mvpd);
        }
        return this;
    }

    /**
     * The model keeps the video id only for authZ success and failure events. For any other kind
     * this call changes nothing.
     */
    public EventMVPDAuth setVideoId(String video_id){
        if(this.mvpd_auth_event != null){
            this.mvpd_auth_event.setVideoId(video_id);
        }
        return this;
    }

    public EventMVPDAuth setErrorMessage(String error_message){
        if(this.mvpd_auth_event != null){
            this.mvpd_auth_event.setErrorMessage(error_message);
        }
        return this;
    }
}
