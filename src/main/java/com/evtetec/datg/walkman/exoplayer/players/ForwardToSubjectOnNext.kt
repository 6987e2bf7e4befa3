/*
 * Relays each item to the wrapped PublishSubject; T is bounded by Any because RxJava rejects null
 * items.
 */
package com.evtetec.datg.walkman.exoplayer.players

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class ForwardToSubjectOnNext<T : Any> constructor(private val subject: PublishSubject<T>) : Consumer<T> {
    override fun accept(o: T) = subject.onNext(o)
}
