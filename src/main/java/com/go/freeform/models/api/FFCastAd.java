package com.go.freeform.models.api;

/**
 *  Model for Cast Ad
 */
public class FFCastAd extends FFCastSlot {

    /**
     * Extends a slot event with the ad's position and id.
     */
    public int ad_index;
    public String ad_id;

}
