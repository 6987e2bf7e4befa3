/*
 * Zips two Singles into one that emits both results as a Pair.
 */
package com.evtetec.datg.android.androidtv.util

import io.reactivex.Single

fun <T, U> pairZip(first: Single<T>, second: Single<U>): Single<Pair<T, U>> {
    return Single.zip<T, U, Pair<T, U>>(first, second) { t: T, u: U ->  t to u }
}
