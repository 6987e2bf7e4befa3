package com.evtetec.datg.milano.auth.oneid

/**
 * No OneId is stored, or it could not be read.
 */
class NotAuthenticated : OneIdAuthStatus() {
    override fun equals(other: Any?): Boolean = other is NotAuthenticated
    override fun hashCode(): Int = javaClass.hashCode()
    override fun toString(): String = "NotAuthenticated"
}
