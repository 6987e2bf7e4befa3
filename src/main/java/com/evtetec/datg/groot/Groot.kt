package com.evtetec.datg.groot

import android.util.Log

/**
 * The app's one door for logging and measurement. Messages (debug, info, warn, error) always go to
 * the Android log and also to any writer loaded at that level. Events go to the writers loaded at
 * the event's level, each through the formatters of that level. Until [load] runs, events are
 * dropped and messages reach the Android log only.
 */
object Groot {

    private const val DEFAULT_TAG = "Groot"

    @Volatile
    private var configuration: LoggerConfiguration? = null

    /**
     * Configures every destination (an error in one is logged and the others still load) and
     * replaces the writers and formatters of any earlier load.
     */
    @JvmStatic
    fun load(grootConfigurations: List<GrootConfiguration>, loggerConfiguration: LoggerConfiguration.ExecutionMethod) {
        val formatters = mutableMapOf<LogLevel, MutableList<Formatter>>()
        val writers = mutableMapOf<LogLevel, MutableList<Writer>>()
        for (grootConfiguration in grootConfigurations) {
            try {
                grootConfiguration.configure()
            } catch (e: Exception) {
                Log.e(DEFAULT_TAG, "Failed to configure $grootConfiguration", e)
                continue
            } catch (e: LinkageError) {
                // An SDK whose native part is missing on this platform.
                Log.e(DEFAULT_TAG, "Failed to configure $grootConfiguration", e)
                continue
            }
            formatters.getOrPut(grootConfiguration.logLevel) { mutableListOf() }
                .addAll(grootConfiguration.createFormatters())
            writers.getOrPut(grootConfiguration.logLevel) { mutableListOf() }
                .addAll(grootConfiguration.createWriters())
        }
        configuration = LoggerConfiguration(formatters, writers, loggerConfiguration)
    }

    /**
     * Sends the event to every writer of each level bit the event carries.
     */
    @JvmStatic
    fun log(event: Event) {
        val configuration = configuration ?: return
        forEachWriter(configuration, event.logLevel) { writer, formatters ->
            configuration.executionMethod.execute { writer.writeEvent(event, formatters) }
        }
    }

    @JvmStatic
    fun debug(message: String) = debug(DEFAULT_TAG, message)

    @JvmStatic
    fun debug(message: String, e: Throwable?) = debug(DEFAULT_TAG, message, e)

    @JvmStatic
    fun debug(tag: String, message: String, e: Throwable?) = message(tag, message, e, LogLevel.DEBUG)

    @JvmStatic
    fun debug(tag: String, message: String) = message(tag, message, null, LogLevel.DEBUG)

    @JvmStatic
    fun info(message: String) = info(DEFAULT_TAG, message)

    @JvmStatic
    fun info(message: String, e: Throwable?) = info(DEFAULT_TAG, message, e)

    @JvmStatic
    fun info(tag: String, message: String, e: Throwable?) = message(tag, message, e, LogLevel.INFO)

    @JvmStatic
    fun info(tag: String, message: String) = message(tag, message, null, LogLevel.INFO)

    @JvmStatic
    fun warn(message: String) = warn(DEFAULT_TAG, message)

    @JvmStatic
    fun warn(message: String, e: Throwable?) = warn(DEFAULT_TAG, message, e)

    @JvmStatic
    fun warn(tag: String, message: String, e: Throwable?) = message(tag, message, e, LogLevel.WARN)

    @JvmStatic
    fun warn(tag: String, message: String) = message(tag, message, null, LogLevel.WARN)

    @JvmStatic
    fun error(message: String) = error(DEFAULT_TAG, message)

    @JvmStatic
    fun error(message: String, e: Throwable?) = error(DEFAULT_TAG, message, e)

    @JvmStatic
    fun error(tag: String, message: String, e: Throwable?) = message(tag, message, e, LogLevel.ERROR)

    @JvmStatic
    fun error(tag: String, message: String) = message(tag, message, null, LogLevel.ERROR)

    private fun message(tag: String, message: String, e: Throwable?, logLevel: LogLevel) {
        when (logLevel) {
            LogLevel.DEBUG -> Log.d(tag, message, e)
            LogLevel.INFO -> Log.i(tag, message, e)
            LogLevel.WARN -> Log.w(tag, message, e)
            else -> Log.e(tag, message, e)
        }
        val configuration = configuration ?: return
        forEachWriter(configuration, logLevel) { writer, formatters ->
            configuration.executionMethod.execute { writer.writeMessage(tag, message, e, logLevel, formatters) }
        }
    }

    private fun forEachWriter(configuration: LoggerConfiguration, logLevel: LogLevel,
                              action: (Writer, List<Formatter>?) -> Unit) {
        for (i in 0..30) {
            val bit = 1 shl i
            if (logLevel.bitmask and bit == 0) continue
            val level = LogLevel(bit)
            val formatters = configuration.formatters[level]
            configuration.writers[level]?.forEach { action(it, formatters) }
        }
    }
}
