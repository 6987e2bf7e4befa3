/*
 * Base RuntimeException for these errors, exposing its message as msg alongside an optional cause.
 */
package com.evdarix.error

abstract class TypedError(
    open val msg: String = "",
    override val cause: Throwable? = null
) : RuntimeException(msg, cause) {

    override fun toString(): String {
        return "TypedError: $msg, $cause"
    }
}
