/*
 * Wraps an EventAdModel for one ad action under the 'ad_event' type; the AD_ constants are ad
 * action names that can be passed as the first constructor argument.
 */
package com.go.freeform.analytics.telemetry;

import com.evtetec.datg.novacorps.player.ad.model.AdInfo;

import java.io.Serializable;

public class EventAd extends TelemetryEvent implements Serializable{

    public static final transient String TYPE = "ad_event";

    //Event Types
    public static final transient String AD_PAUSE = "ad_pause";
    public static final transient String AD_RESUME = "ad_resume";
    public static final transient String AD_STOP = "ad_stop";
    public static final transient String AD_CLICK = "ad_click";

    //Objects
    private EventAdModel ad_event;

    public EventAd(String ad_event, String video_id, AdInfo adInfo, Integer ad_pod, int video_position, String show_id, int ad_progress_position, String datg_ad_transaction_id){
        super();

        //Construct the event model
        this.ad_event = new EventAdModel(ad_event, video_id, adInfo, ad_pod, video_position, show_id, ad_progress_position, datg_ad_transaction_id);
    }

    @Override
    protected void setType() {
        type = TYPE;
    }
}
