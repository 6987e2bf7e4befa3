package com.evtetec.datg.novacorps.player.ad.interactive

/**
 * What a VPAID ad reports while it runs.
 */
enum class VpaidEvent {
    AD_LOADED,
    AD_STARTED,
    AD_STOPPED,
    AD_SKIPPED,
    AD_ERROR
}
