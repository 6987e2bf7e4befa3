/*
 * Rx Action that completes the wrapped PublishSubject; once completed, the subject ignores any
 * later onNext or onError calls.
 */
package com.evtetec.datg.walkman.exoplayer.players

import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject

internal class ForwardToSubjectOnComplete constructor(private val subject: PublishSubject<*>) : Action {
    override fun run() = subject.onComplete()
}
