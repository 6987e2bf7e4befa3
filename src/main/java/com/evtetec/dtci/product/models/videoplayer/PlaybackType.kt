package com.evtetec.dtci.product.models.videoplayer

import com.evtetec.dtci.product.models.enumFromValue

/**
 * How the asset plays (clip, full episode or live stream); UNKNOWN when missing or unknown.
 */
enum class PlaybackType {
    SHORT_FORM, LONG_FORM, LIVE,
    UNKNOWN;

    /** The service's name of this type: "shortForm", "longForm", "live", "unknown". */
    val value: String
        get() = name.lowercase().split('_').mapIndexed { i, part ->
            if (i == 0) part else part.replaceFirstChar { it.uppercaseChar() }
        }.joinToString("")

    companion object {
        @JvmStatic
        fun parse(value: String?): PlaybackType = enumFromValue(value, UNKNOWN)
    }
}
