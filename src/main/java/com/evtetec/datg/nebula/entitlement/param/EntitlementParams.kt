package com.evtetec.datg.nebula.entitlement.param

import com.evtetec.datg.nebula.config.model.BaseParams

/**
 * Parameters of an entitlement (play authorization) request: which video or channel, for which
 * time zone of a live feed.
 */
class EntitlementParams : BaseParams() {

    /** The time zone of a live feed, as the entitlement service names it. */
    enum class Locale(val value: String) {
        US_EASTERN("us/eastern"),
        US_CENTRAL("us/central"),
        US_MOUNTAIN("us/mountain"),
        US_PACIFIC("us/pacific");

        override fun toString(): String = value
    }

    var videoId: String? = null
    var channelId: String? = null
    var locale: Locale? = null

    override fun hasValidParams(): Boolean = videoId != null || channelId != null
}
