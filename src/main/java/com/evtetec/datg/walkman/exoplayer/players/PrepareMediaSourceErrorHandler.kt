/*
 * Rethrows the WalkmanException's cause, or a new empty Exception when the cause is null, so the
 * exception itself never propagates.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.walkman.WalkmanException

import io.reactivex.functions.Consumer

internal object PrepareMediaSourceErrorHandler : Consumer<WalkmanException> {
    override fun accept(e: WalkmanException) {
        throw (e.cause ?: Exception())
    }

}
