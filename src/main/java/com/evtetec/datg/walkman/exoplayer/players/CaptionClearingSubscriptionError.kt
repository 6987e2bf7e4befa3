/*
 * Rx error consumer for the caption clearing subscription; unlike the other handlers here it
 * reports through Groot.debug.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.groot.Groot

import io.reactivex.functions.Consumer

internal object CaptionClearingSubscriptionError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Groot.debug("ExoPlayer - captionClearingSubscription", e)
    }

}
