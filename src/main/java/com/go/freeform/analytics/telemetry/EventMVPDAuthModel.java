/*
 * Records a provider sign-in event. At construction it takes the provider id from MvpdAuthUtility
 * and, for authN results, the sign-in type.
 */
package com.go.freeform.analytics.telemetry;

import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.io.Serializable;

public class EventMVPDAuthModel extends Event implements Serializable {
    /**
     * The initializer runs after the Event constructor and before the body, so every event starts
     * with the current provider id. setMvpd can overwrite it.
     */
    private String mvpd = MvpdAuthUtility.getProviderId();
    private String authN_type;
    private String video_id;
    private String auth_code;
    private String error_message;

    public EventMVPDAuthModel(String event_type){
        super(event_type);
        // authN_type is set only for authN success or failure while signed in: "hba" when
        // isHba_status() is true, "regular" otherwise. In every other case it stays null.
        if(event_type != null &&
                (event_type.equalsIgnoreCase(EventMVPDAuth.AUTH_N_SUCCESS) ||
                event_type.equalsIgnoreCase(EventMVPDAuth.AUTH_N_FAILURE))){
            if(MvpdAuthUtility.isAuthenticated()) {
                this.authN_type = MvpdAuthUtility.isHba_status() ? "hba" : "regular";
            }
        }
    }

    public void setMvpd(String mvpd){
        this.mvpd = mvpd;
    }
    public void setVideoId(String video_id){
        if(this.event_type != null &&
                (this.event_type.equalsIgnoreCase(EventMVPDAuth.AUTH_Z_SUCCESS) ||
                        this.event_type.equalsIgnoreCase(EventMVPDAuth.AUTH_Z_FAILURE))){
            this.video_id = video_id;
        }
    }
    public void setErrorMessage(String error_message){
        this.error_message = error_message;
    }
}
