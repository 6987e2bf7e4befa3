package com.evtetec.datg.android.androidtv.util

import o8.u_2

/**
 * The combiner pairs one value from each source, first argument then second.
 */
fun <T, U> pairZip(first: u_2<T>, second: u_2<U>): u_2<Pair<T, U>> {
    return u_2.b0<T, U, Pair<T, U>>(first, second) { t: T, u: U ->  t to u }
}
