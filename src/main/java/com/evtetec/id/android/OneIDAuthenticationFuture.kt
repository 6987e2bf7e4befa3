/*
 * Bridges a cancellable authentication attempt to a blocking Future of a Cipher. One side calls
 * complete with a cipher or null. Waiting callers block in get until complete or cancel releases
 * the single-count latch.
 */
package com.evtetec.id.android

import androidx.core.os.CancellationSignal

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.crypto.Cipher

class OneIDAuthenticationFuture(
    private val cancellationSignal: CancellationSignal
) : Future<Cipher?>  {
    /**
     * The count drops from 1 to 0 on the first complete or cancel, and later calls leave it at 0.
     * isDone reads that count, and the latch's countDown/await ordering makes the enabledCipher
     * write visible to threads woken from get.
     */
    private val countDownLatch = CountDownLatch(1)
    private var enabledCipher: Cipher? = null

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // A future that has finished or been cancelled returns false here, since isDone is already
        // true.
        if (isDone || isCancelled) {
            return false
        }

        cancellationSignal.cancel()
        // Releasing the latch wakes blocked get callers so they return the current enabledCipher
        // instead of waiting indefinitely.
        countDownLatch.countDown()

        return true
    }

    override fun isCancelled() = cancellationSignal.isCanceled

    override fun isDone() = countDownLatch.count == 0L

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): Cipher? {
        countDownLatch.await()

        return enabledCipher
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): Cipher? {
        // Returns whatever cipher is set when the wait ends; throws if the wait times out.
        if (!countDownLatch.await(timeout, unit)) {
            throw TimeoutException()
        }

        return enabledCipher
    }

    fun complete(enabledCipher: Cipher?) {
        this.enabledCipher = enabledCipher

        countDownLatch.countDown()
    }
}
