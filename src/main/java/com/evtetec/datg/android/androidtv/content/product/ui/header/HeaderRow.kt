package com.evtetec.datg.android.androidtv.content.product.ui.header

import com.evtetec.datg.android.androidtv.content.rowscontent.Row

/**
 * A header row: a screen's own header, or a header module. [isFeatured] marks a header that sits
 * right above a live guide row.
 */
data class HeaderRow(
    val moduleId: String?,
    override val content: HeaderContent,
    override val spokenText: String?,
    val isFeatured: Boolean = false
) : Row<HeaderContent>() {

    override val id: String
        get() = moduleId ?: "header-${content.title}"
}
