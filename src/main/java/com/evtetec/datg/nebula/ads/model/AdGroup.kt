package com.evtetec.datg.nebula.ads.model

/** Ads played back to back in a break. */
data class AdGroup(val ads: List<Ad>? = null) {

    /** The summed duration of the ads, milliseconds. */
    val duration: Int
        get() = ads?.sumOf { it.duration } ?: 0
}
