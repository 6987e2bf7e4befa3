package com.evtetec.datg.android.androidtv.content.rowscontent

/**
 * What a rows screen shows: its title and its rows, top to bottom.
 */
data class RowsLayout(
    val title: String?,
    val rows: List<Row<*>>
)
