/*
 * Builds the ad fields of a telemetry event, copying creative details from an AdInfo and its Ad
 * when one is given and taking the pod, positions, show and transaction ids from the caller.
 */
package com.go.freeform.analytics.telemetry;

import com.evtetec.datg.nebula.ads.model.Ad;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;

import java.io.Serializable;

public class EventAdModel extends Event implements Serializable{

    //Objects
    private String video_id;
    private Integer ad_pod; //TODO: Later we may need to differentiate between all, mid, end, etc
    private Integer ad_position; //Position of this video within the pod
    private Integer video_position;
    private String show_id;
    private String asset;
    private String creative_id;
    private String rendition_id;
    private String ad_type; //linear or non-linear
    private String ad_approach; //client-side or server-side
    private String ad_format;
    private Integer ad_progress_position;
    private String datg_ad_transaction_id;

    public EventAdModel(String ad_event){
        super(ad_event);
    }

    public EventAdModel(String ad_event, String video_id, AdInfo adInfo, Integer ad_pod, int video_position, String show_id, int ad_progress_position, String datg_ad_transaction_id){
        this(ad_event);

        this.datg_ad_transaction_id = datg_ad_transaction_id;

        this.ad_approach = "client-side";

        this.show_id = show_id;

        if(adInfo != null){
            // ad_position is one less than the AdInfo index; an index of 3 gives 2.
            this.ad_position = adInfo.getIndex()-1;

            // The Ad is used without a null check, so any AdInfo passed in must carry an Ad.
            Ad ad = adInfo.getAd();

            if(ad.getAdType() != null){
                this.ad_type = ad.getAdType().getValue(); //linear or non-linear
            }

            this.asset = ad.getAssetUrl();

            // A missing format becomes an empty string, while a missing ad type leaves ad_type
            // null.
            if(ad.getFormat() != null){
                this.ad_format = ad.getFormat().getValue();
            } else {
                this.ad_format = "";
            }

            this.creative_id = ad.getId();

            this.rendition_id = ad.getRenditionId();
        }

        this.ad_pod = ad_pod;

        // The int arguments are boxed here, so video_position and ad_progress_position are never
        // null, unlike ad_pod.
        this.video_position = video_position;

        this.video_id = video_id;

        this.ad_progress_position = ad_progress_position;
    }
}
