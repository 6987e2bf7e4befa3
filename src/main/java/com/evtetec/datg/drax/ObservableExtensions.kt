/*
 * Rx helpers that unwrap present optionals and pair each value with a result derived from it.
 */
package com.evtetec.datg.drax

import io.reactivex.Observable
import io.reactivex.Single

@Suppress("UNCHECKED_CAST")
fun <U, T : Optional<out U>> Observable<T>.filterPresent(): Observable<U> {
    // Items that are not Present are dropped, and the cast to U is unchecked.
    return ofType(Present::class.java)
        .map { it.value as U }
}

fun <T : Any, U : Any> Observable<T>.pairWith(func: (T) -> Observable<U>): Observable<Pair<T, U>> {
    // Inner streams are merged, so pairs from different outer items may interleave.
    return flatMap({ func(it) }) { t: T, u: U -> t to u }
}

fun <T : Any, U : Any> Single<T>.pairWith(func: (T) -> Single<U>): Single<Pair<T, U>> {
    return flatMap { base ->
        func(base).map { extra ->
            base to extra
        }
    }
}
