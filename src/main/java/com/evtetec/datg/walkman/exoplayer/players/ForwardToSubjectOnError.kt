/*
 * Rx error consumer that forwards the throwable to the wrapped PublishSubject, ending the subject
 * for all its observers.
 */
package com.evtetec.datg.walkman.exoplayer.players

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class ForwardToSubjectOnError constructor(private val subject: PublishSubject<*>) : Consumer<Throwable> {
    override fun accept(e: Throwable) = subject.onError(e)
}
