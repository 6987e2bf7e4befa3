/*
 * Row data for one history tile with progress, title and lock flags.
 */
package com.evtetec.datg.android.abc.home.rows.historylist

import com.evtetec.datg.nebula.pluto.model.VideoTile

data class HistoryItem(
    val tile: VideoTile,
    val progress: Int,
    val shouldDisplayTitle: Boolean,
    val isLocked: Boolean)
