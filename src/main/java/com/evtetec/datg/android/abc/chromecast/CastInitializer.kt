package com.evtetec.datg.android.abc.chromecast

import android.content.Context

/**
 * Each call starts cast setup and routes its outcome back to the manager.
 */
internal class CastInitializer(private val context: Context, private val manager: CastManager) : () -> Unit {

    override fun invoke() {
        // The first optional parameter keeps its default value
        context.initializeChromeCast(
            onSuccess = CastInitSuccessHandler(manager), onError = CastInitErrorHandler(manager)
        )
    }
}
