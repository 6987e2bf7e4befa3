package com.evtetec.dtci.product.models.videoplayer

import com.evtetec.dtci.product.models.enumFromValue

/**
 * Which ad SDK serves client-side ads; NONE when missing or unknown.
 */
enum class AdsDeliveryType {
    IMA,
    NONE;

    companion object {
        @JvmStatic
        fun parse(value: String?): AdsDeliveryType = enumFromValue(value, NONE)
    }
}
