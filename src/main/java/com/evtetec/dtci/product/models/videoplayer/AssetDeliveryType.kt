package com.evtetec.dtci.product.models.videoplayer

import com.evtetec.dtci.product.models.enumFromValue

/**
 * Which service hands out the playable URL (spelled as the service spells it); NONE when missing or unknown.
 */
enum class AssetDeliveryType {
    ENTITLEMENT, SHEILD,
    NONE;

    companion object {
        @JvmStatic
        fun parse(value: String?): AssetDeliveryType = enumFromValue(value, NONE)
    }
}
