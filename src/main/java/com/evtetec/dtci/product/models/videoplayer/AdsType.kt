package com.evtetec.dtci.product.models.videoplayer

import com.evtetec.dtci.product.models.enumFromValue

/**
 * Whether ads are stitched by the client (CSAI) or the server (SSAI); UNKNOWN when missing or unknown.
 */
enum class AdsType {
    CSAI, SSAI,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun parse(value: String?): AdsType = enumFromValue(value, UNKNOWN)
    }
}
