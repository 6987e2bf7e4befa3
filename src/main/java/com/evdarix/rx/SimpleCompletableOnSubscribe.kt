/*
 * Wraps a block as a Completable source that completes once the block returns, or signals any
 * thrown Exception as the error.
 */
package com.evdarix.rx

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class SimpleCompletableOnSubscribe(private val runnable: () -> Unit) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            runnable()
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
