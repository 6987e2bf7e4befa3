package com.evtetec.datg.novacorps.player.ad.interactive

/**
 * What happens in an interactive (TrueX) ad: it is shown, the user interacts, earns an ad-free
 * break or stream, redeems it, opts out, or the ad times out.
 */
enum class TrueXEvent {
    INTERACTIVE_AD_IMPRESSION,
    INTERACTIVE_AD_INTERACTION,
    INTERACTIVE_AD_FREE_POD_EARNED,
    INTERACTIVE_AD_FREE_STREAM_EARNED,
    INTERACTIVE_AD_FREE_POD_REDEEMED,
    INTERACTIVE_AD_OPT_OUT,
    INTERACTIVE_AD_TIMED_OUT,
    INTERACTIVE_AD_COMPLETED
}
