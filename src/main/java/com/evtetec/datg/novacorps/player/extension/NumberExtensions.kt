package com.evtetec.datg.novacorps.player.extension

/**
 * Whole seconds of a time in milliseconds, rounded down.
 */
fun Int.msToSeconds(): Int = this / 1000

/**
 * The configured size, or defaultSize when none is configured.
 */
fun <T : Number> T?.orDefaultSize(defaultSize: T): T = this ?: defaultSize
