/*
 * Runs each Long through BitrateUnit.Bps.convert with the unit fixed at construction, so every
 * item in a stream uses the same unit.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.walkman.util.BitrateUnit

import io.reactivex.functions.Function

internal class StreamQualityConverter constructor(private val bitrateUnit: BitrateUnit) : Function<Long, Long> {
    override fun apply(value: Long) = BitrateUnit.Bps.convert(value, bitrateUnit)
}
