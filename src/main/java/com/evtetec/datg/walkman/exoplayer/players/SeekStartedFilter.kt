/*
 * Lets a position discontinuity reason through only when it equals
 * Player.DISCONTINUITY_REASON_SEEK; every other reason is dropped.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.google.android.exoplayer2.Player

import io.reactivex.functions.Predicate

internal object SeekStartedFilter : Predicate<Int> {
    override fun test(value: Int) = value == Player.DISCONTINUITY_REASON_SEEK

}
