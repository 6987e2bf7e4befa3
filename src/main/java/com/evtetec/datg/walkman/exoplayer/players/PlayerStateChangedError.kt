/*
 * Rx error consumer that passes failures of the player state changed subscription to Groot.error
 * under a fixed tag.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.groot.Groot

import io.reactivex.functions.Consumer

internal object PlayerStateChangedError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Groot.error("ExoPlayer - playerStateChangedSubscription", e)
    }

}
