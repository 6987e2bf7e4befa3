package com.evtetec.datg.android.abc.utils

import io.reactivex.Completable

class CacheableInitializer(private val swallowException: Boolean, private val initializationFunction:() -> Completable) {

    private var cachedInitializer = createCachedInitializer();

    // On error the cached initializer is rebuilt so the next call retries; swallowException decides whether the error is completed silently
    private fun createCachedInitializer(): Completable {
        return initializationFunction().onErrorComplete {
            reset()
            swallowException
        }.cache()
    }

    /**
     * Deferred so each subscriber reads cachedInitializer when it subscribes; one arriving after
     * reset() gets the rebuilt cache, not the failed one.
     */
    fun initialize(): Completable = Completable.defer { cachedInitializer }

    fun reset() {
        cachedInitializer = createCachedInitializer()
    }
}
