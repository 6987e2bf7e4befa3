package com.evtetec.datg.novacorps.player.model

/**
 * The stream quality a user chose, with the highest bitrate (kbps) the player may pick for it.
 */
enum class StreamQuality(val maxKbps: Int) {
    LOW(1536),
    MEDIUM(4812),
    HIGH(5000)
}
