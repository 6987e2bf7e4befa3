package com.evtetec.datg.groot

/**
 * A log level is a bitmask: each single bit is one level, and a compound mask names several levels
 * at once (see [LoggerConfiguration]). Two levels are equal when their masks are equal.
 */
data class LogLevel(val bitmask: Int) {

    val description: String
        get() = NAMES.filter { (bit, _) -> bitmask and bit != 0 }.joinToString("|") { it.second }
            .ifEmpty { "level($bitmask)" }

    infix fun or(other: LogLevel): LogLevel = LogLevel(bitmask or other.bitmask)

    companion object {
        @JvmField val DEBUG = LogLevel(1)
        @JvmField val INFO = LogLevel(1 shl 1)
        @JvmField val WARN = LogLevel(1 shl 2)
        @JvmField val ERROR = LogLevel(1 shl 3)
        // 1 shl 4 is TELEMETRY (telemetry package)
        @JvmField val NIELSEN = LogLevel(1 shl 5)
        @JvmField val OMNITURE = LogLevel(1 shl 6)
        @JvmField val COMSCORE = LogLevel(1 shl 7)
        @JvmField val KOCHAVA = LogLevel(1 shl 8)
        @JvmField val NEW_RELIC = LogLevel(1 shl 9)
        @JvmField val BRAZE = LogLevel(1 shl 10)
        // 1 shl 12 is OPEN_MEASUREMENT (player package)

        private val NAMES = listOf(
            1 to "debug", 2 to "info", 4 to "warn", 8 to "error", 16 to "telemetry",
            32 to "nielsen", 64 to "omniture", 128 to "comscore", 256 to "kochava",
            512 to "newrelic", 1024 to "braze", 4096 to "open_measurement")
    }
}
