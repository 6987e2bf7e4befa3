/*
 * A completion handler that does nothing, used as the default when a subscriber has no completion
 * work.
 */
package com.evtetec.datg.android.abc.common.extensions

internal object IgnoreCompleteHandler : () -> Unit {
    override fun invoke() {}
}
