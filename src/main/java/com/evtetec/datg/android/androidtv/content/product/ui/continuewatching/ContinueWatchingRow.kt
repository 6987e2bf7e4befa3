package com.evtetec.datg.android.androidtv.content.product.ui.continuewatching

import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import com.evtetec.datg.android.androidtv.model.TileContent

/**
 * The home screen's continue watching row. It is added by the app, not by the layout; its tiles
 * come from the continue watching repository when the row is shown.
 */
data class ContinueWatchingRow(
    override val title: String?,
    override val content: List<TileContent>,
    val contentDescription: String?
) : HorizontalListRow<TileContent>() {

    override val id: String
        get() = ID

    override val spokenText: String?
        get() = contentDescription

    companion object {
        const val ID = "continue-watching"
    }
}
