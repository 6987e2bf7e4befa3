/*
 * Declares the Open Measurement event name and its log level, value 4096 (1 shl 12).
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import com.evtetec.datg.groot.LogLevel

const val OPEN_MEASUREMENT_EVENT = "OpenMeasurementEvent"
val LogLevel.Companion.OPEN_MEASUREMENT
    get() = LogLevel(1 shl 12)
