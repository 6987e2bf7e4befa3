package com.evtetec.dtci.product.models.videoplayer

import com.evtetec.dtci.product.models.enumFromValue

/**
 * How the asset plays (clip, full episode or live stream); UNKNOWN when missing or unknown.
 */
enum class PlaybackType {
    SHORT_FORM, LONG_FORM, LIVE,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun parse(value: String?): PlaybackType = enumFromValue(value, UNKNOWN)
    }
}
