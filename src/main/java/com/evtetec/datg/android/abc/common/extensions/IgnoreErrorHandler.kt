/*
 * An error handler that swallows the throwable, used as the default when a caller only wants
 * errors logged.
 */
package com.evtetec.datg.android.abc.common.extensions

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
