package com.evtetec.datg.android.abc.live.onnow

/**
 * Whether an On Now tile's channel needs location-based (LBS) access; a tile is built with
 * NO_REQUIRED unless its channel asks for it, and then GRANTED or NOT_GRANTED as the location
 * permission stands.
 */
enum class LBS {
    NO_REQUIRED,
    GRANTED,
    NOT_GRANTED
}
