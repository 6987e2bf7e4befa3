/*
 * Runs a function as an Rx Completable on a scheduler chosen by the queue's mode. SYNCHRONIZED
 * work goes to a single-thread executor, so subscribed tasks run one at a time. CONCURRENT work
 * goes to a cached thread pool. Nothing runs until the caller subscribes to the returned
 * Completable.
 */
package com.evtetec.datg.groot

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import java.util.concurrent.Executors

class DispatchQueue(val name: String, val concurrencyMode: ConcurrencyMode) {

    enum class ConcurrencyMode{
        SYNCHRONIZED,
        CONCURRENT
    }

    /**
     * Each queue creates both executors, though its mode uses only one.
     */
    private val concurrentScheduler: Scheduler = Schedulers.from(Executors.newCachedThreadPool())
    private val queueScheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())


    private fun runSynchronized(function: () -> Unit):Completable {
        synchronized(this, {
            return runAsync(function)
        })
    }

    fun async(function: () -> Unit):Completable {
        return when (concurrencyMode) {
            ConcurrencyMode.SYNCHRONIZED -> runSynchronized(function).subscribeOn(queueScheduler)
            ConcurrencyMode.CONCURRENT -> runAsync(function).subscribeOn(concurrentScheduler)
        }
    }

    private fun runAsync(function: () -> Unit):Completable {
        return Completable.fromAction {
            function()
        }
    }
    override fun toString(): String {
        return "DispatchQueue($name, $concurrencyMode)"
    }
}
