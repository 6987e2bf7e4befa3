package com.evtetec.id.android

/**
 * Result of one OneID operation: exactly one of the two methods is called, with the operation's
 * data (its error set on failure).
 */
interface OneIDCallback<T> {
    fun onSuccess(data: T)
    fun onFailure(data: T)
}
