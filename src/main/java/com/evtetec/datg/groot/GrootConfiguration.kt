package com.evtetec.datg.groot

/**
 * One destination for Groot: the level(s) it listens to, how it starts ([configure]) and the
 * formatters and writers its events and messages go through.
 */
abstract class GrootConfiguration(val logLevel: LogLevel) {

    abstract fun configure()

    abstract fun createFormatters(): List<Formatter>

    abstract fun createWriters(): List<Writer>
}
