package com.evtetec.datg.nebula.pluto

import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel

/**
 * The network name analytics report for a live channel: the analytics id of the channel's brand,
 * null when the channel has no known brand.
 */
fun Channel.brandForAnalytics(): String? = brand?.takeIf { it != Brand.UNKNOWN }?.analyticsId

/**
 * The originating network analytics report for what the channel airs: the brand of the show on
 * air when it has one, else the channel's own brand.
 */
fun Channel.originator(): String? =
        getCurrentAiring()?.program?.show?.brand?.takeIf { it != Brand.UNKNOWN }?.analyticsId ?: brandForAnalytics()
