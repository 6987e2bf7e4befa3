/*
 * Extends LogLevel's companion with TELEMETRY; each read builds a new LogLevel(16).
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.LogLevel

val LogLevel.Companion.TELEMETRY: LogLevel
    get() = LogLevel(16)
