/*
 * Adds RxJava helpers: += on a CompositeDisposable, emitter signals that skip disposed
 * subscribers, and a subscribe wrapper that logs errors before passing them on. The wrapper
 * defaults to the do-nothing handlers, so callers may supply only a value handler.
 */
package com.evtetec.datg.android.abc.common.extensions

import com.evtetec.datg.groot.Groot

import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Returns true only when the completion was delivered; after disposal nothing is signalled and
 * false is returned.
 */
fun CompletableEmitter.safeOnComplete(): Boolean {
    return if (!isDisposed) {
        onComplete()
        true
    } else false
}

/**
 * As with safeOnComplete, a disposed emitter drops the throwable and returns false instead of
 * signalling it.
 */
fun CompletableEmitter.safeOnError(throwable: Throwable) : Boolean {
    return if (!isDisposed) {
        onError(throwable)
        true
    } else false
}

fun <T : Any> Observable<T>.subscribeWithLogError(
        tag: String,
        onEmit: (T) -> Unit,
        onError: (Throwable) -> Unit = IgnoreErrorHandler,
        onComplete: () -> Unit = IgnoreCompleteHandler,
        description: String? = null
): Disposable {

    return this.subscribe({
        onEmit(it)
    }, {
        // The log message is the caller's description if given, else the throwable's message, else
        // an empty string; logging happens before onError runs.
        val message = description ?: (it.message ?: "")
        Groot.error(tag, message, it)
        onError(it)
    }, {
        onComplete()
    })
}

/**
 * The form with only a value handler, for a trailing lambda: errors are logged and ignored.
 */
fun <T : Any> Observable<T>.subscribeWithLogError(tag: String, onEmit: (T) -> Unit): Disposable =
    subscribeWithLogError(tag, onEmit, IgnoreErrorHandler)
