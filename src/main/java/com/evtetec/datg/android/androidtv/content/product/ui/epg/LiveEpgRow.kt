package com.evtetec.datg.android.androidtv.content.product.ui.epg

import com.evtetec.datg.android.androidtv.content.rowscontent.Row

/**
 * The live guide row: the channel playing now in a mini player, with what comes next beside it.
 */
data class LiveEpgRow(
    val moduleId: String?,
    override val content: LiveEpgContent,
    override val spokenText: String?
) : Row<LiveEpgContent>() {

    override val id: String
        get() = moduleId ?: "live-epg-${content.liveEpgRowIndex}"
}
