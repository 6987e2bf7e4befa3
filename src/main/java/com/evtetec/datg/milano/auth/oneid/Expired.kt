package com.evtetec.datg.milano.auth.oneid

/**
 * The stored OneId can no longer be used or refreshed; it has been removed.
 */
class Expired : OneIdAuthStatus() {
    override fun equals(other: Any?): Boolean = other is Expired
    override fun hashCode(): Int = javaClass.hashCode()
    override fun toString(): String = "Expired"
}
