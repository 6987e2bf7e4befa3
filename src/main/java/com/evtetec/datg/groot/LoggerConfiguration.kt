package com.evtetec.datg.groot

import java.util.concurrent.locks.Lock

/**
 * TODO: Use LogLevel to setup all the bit math to make it easier to browse
 */
class LoggerConfiguration(formatters: Map<LogLevel, List<Formatter>>,
                          writers: Map<LogLevel, List<Writer>>,
                          val executionMethod: LoggerConfiguration.ExecutionMethod) {

    /**
     * LogLevel is set up with powers of 2, so that we can use bit math to determine which formatters and
     * writers to apply based on the logLevel.
     *
     */

    val formatters:Map<LogLevel, List<Formatter>> = this.restructureMapValuesPerBitBasedLogLevel(formatters)
    /**
     * After restructuring, both maps are keyed only by single-bit levels, never by compound ones.
     */
    val writers:Map<LogLevel, List<Writer>> = this.restructureMapValuesPerBitBasedLogLevel(writers)

    interface ExecutionMethod {

        fun execute(function: () -> Unit)
    }

    class SynchronousExecution(private val lock: Lock) : ExecutionMethod {

        override fun execute(function: () -> Unit) {
            // Locked before the try so the finally block only unlocks a lock this call actually
            // holds.
            lock.lock()
            try {
                function()
            } catch (error: Throwable) {
                println("Error on synchronous log call: $error message: ${error.message}")
            } finally {
                lock.unlock()
            }
        }
    }

    class AsynchronousExecution(private val queue: DispatchQueue) : ExecutionMethod {

        override fun execute(function: () -> Unit) {
            queue.run {
                // Success is ignored; errors are only printed.
                async(function).subscribe({}, { e -> onError(e) })
            }
        }
        private fun onError(e: Throwable) {
            println("Error on asynchronous log call: $e message: ${e.message}")
        }
    }


    /**
     * We need to make sure that each logLevel has a definitive set of writers and formatters.
     * Because we allow for users to set a writer/formatter at a logLevel where the logLevel
     * actually a compound of powers of 2, we need to restructure the map
     * so that each individual logLevel intent has a list of the writers and formatters it
     * can draw from.
     *
     * In order to do this easily, we go through each single-bit logLevel n = 2^i, where i is an integer
     * between 0 and 30 inclusive.
     *
     */
    private fun <T>restructureMapValuesPerBitBasedLogLevel(map: Map<LogLevel, List<T>>): Map<LogLevel, MutableList<T>> {
        // Example: a key with bitmask 5 (bits 0 and 2) adds its list to both LogLevel(1) and
        // LogLevel(4).
        val collectedValues: MutableMap<LogLevel, MutableList<T>> = mutableMapOf()
        // Bits 0 to 30 only: 1 shl 31 is negative and would fail the > 0 test below.
        for (i in 0 .. 30) {
            val n = 1.shl(i)
            val flaggedFormatters: MutableMap<LogLevel, List<T>> = mutableMapOf()
            for ((key, value) in map) {
                // (bitmask and n) is compared, so any key sharing bit n matches.
                if (key.bitmask and n > 0) {
                    flaggedFormatters[key] = value
                }
            }
            val flattenedValues: MutableList<T> = flaggedFormatters.values.flatMap { it }.toMutableList()
            // Levels with no values get no entry, so a lookup for them returns null, not an empty
            // list.
            if (flattenedValues.any()) { collectedValues[LogLevel(n)] = flattenedValues }
        }
        return collectedValues
    }
}
