package com.evtetec.dtci.android.utility.media

import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Container class for Initialization functions that keeps those functions cached and initialized.
 * 
 * If you want to call the initialization function again on the next attempt to run the initialization function,
 * then call reinitialize() in the error handler of the provided Completable.
 */
class CachedInitializer(private val emitOnError: Boolean, private val initializationFunction: () -> Completable) {

    private var cachedInitializer: Completable = createCachedInitializer()

    private fun createCachedInitializer(): Completable {
        return initializationFunction()
            .onErrorComplete { onInitError(it) }
            .cache()
    }

    /**
     * On error, we reinitialize the Cached Completable.  Based on the emitOnError flag, we return true or false
     */
    private fun onInitError(error: Throwable): Boolean {
        reinitialize()
        return emitOnError
    }

    private fun getCachedInitializer(): CompletableSource {
        return cachedInitializer
    }

    fun getInitializer(): Completable {
        return Completable.defer { getCachedInitializer() }
    }

    fun reinitialize() {
        cachedInitializer = createCachedInitializer()
    }
}
