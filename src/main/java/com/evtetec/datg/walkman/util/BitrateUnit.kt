package com.evtetec.datg.walkman.util

/**
 * Units of a bitrate, each a number of bits per second (1 kbps = 1024 bps here, as the players
 * report it).
 */
enum class BitrateUnit(private val bitsPerSecond: Long) {
    Bps(1L),
    Kbps(1024L),
    Mbps(1024L * 1024L);

    /**
     * Converts value from this unit into target, rounding down.
     */
    fun convert(value: Long, target: BitrateUnit): Long = value * bitsPerSecond / target.bitsPerSecond
}
