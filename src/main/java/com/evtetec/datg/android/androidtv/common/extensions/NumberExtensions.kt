package com.evtetec.datg.android.androidtv.common.extensions

import java.util.concurrent.TimeUnit

/**
 * The config value, or [default] when the config does not set it.
 */
fun Int?.orDefaultSize(default: Int): Int = this ?: default

fun Long?.orDefaultSize(default: Long): Long = this ?: default

/**
 * Milliseconds to whole seconds.
 */
fun Long.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)
