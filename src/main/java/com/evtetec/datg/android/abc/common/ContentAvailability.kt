/*
 * Pairs a value with its access result: OK, not authenticated, or expired.
 */
package com.evtetec.datg.android.abc.common

class ContentAvailability<T>(var data: T, var result: Result) {

    enum class Result {
        OK, NOT_AUTHENTICATED, EXPIRED
    }
}
