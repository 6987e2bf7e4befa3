/*
 * Cast slot model whose type string is mapped by getAdType to a slot or ad start or end value.
 */
package com.go.freeform.models.api;

/**
 *  Model for Cast Slot
 */
public class FFCastSlot {

    public String type;
    public int slot_ad_count;
    public long slot_time_position;
    public String slot_id;

    /**
     * Matching ignores case, so "AD_STARTED" gives kCastAdStarted. An unrecognized string returns
     * null, and type must be set before this is called.
     */
    public FFCastSlot.adType getAdType() {
        if (type.equalsIgnoreCase("slot_started")) {
            return adType.kCastSlotStarted;
        } else if (type.equalsIgnoreCase("slot_ended")) {
            return adType.kCastSlotEnded;
        } else if (type.equalsIgnoreCase("ad_started")) {
            return adType.kCastAdStarted;
        } else if (type.equalsIgnoreCase("ad_ended")) {
            return adType.kCastAdEnded;
        } else {
            return null;
        }
    }

    public enum adType {
         kCastSlotStarted,
         kCastSlotEnded,
         kCastAdStarted,
         kCastAdEnded
    }

}
