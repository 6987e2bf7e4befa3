/*
 * Forwards an exception from cast initialization to the CastManager's error callback whenever it
 * is invoked.
 */
package com.evtetec.datg.android.abc.chromecast

internal class CastInitErrorHandler(private val manager: CastManager) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        manager.onCastInitializedError(exception)
    }
}
