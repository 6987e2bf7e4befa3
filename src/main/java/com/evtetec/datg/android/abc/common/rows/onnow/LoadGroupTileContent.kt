/*
 * Pairs a guide resource with a start time in milliseconds.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

data class LoadGroupTileContent(
    val resource: String,
    val startTimeMs: Long
)
