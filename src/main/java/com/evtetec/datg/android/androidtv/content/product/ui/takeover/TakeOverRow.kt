package com.evtetec.datg.android.androidtv.content.product.ui.takeover

import com.evtetec.datg.android.androidtv.content.rowscontent.Row

/**
 * A take-over row: a full-width promotion with a title, flags and one button.
 */
data class TakeOverRow(
    val moduleId: String?,
    override val content: TakeOverContent,
    override val spokenText: String?
) : Row<TakeOverContent>() {

    override val id: String
        get() = moduleId ?: "take-over-${content.takeOverRowIndex}"
}
