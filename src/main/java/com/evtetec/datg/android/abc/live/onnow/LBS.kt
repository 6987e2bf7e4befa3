package com.evtetec.datg.android.abc.live.onnow

/**
 * Whether an On Now tile's channel needs location-based (LBS) access; a tile is built with
 * NO_REQUIRED unless its channel asks for it.
 */
enum class LBS {
    NO_REQUIRED
}
