/*
 * Lets a (Boolean, state) pair through only when its state equals Player.STATE_READY; the Boolean
 * never affects the result.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.google.android.exoplayer2.Player

import io.reactivex.functions.Predicate

internal object PlayerPreparedFilter : Predicate<Pair<Boolean, Int>> {
    override fun test(pair: Pair<Boolean, Int>) = pair.second == Player.STATE_READY

}
