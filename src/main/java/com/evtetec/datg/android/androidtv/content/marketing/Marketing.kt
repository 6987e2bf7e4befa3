package com.evtetec.datg.android.androidtv.content.marketing

import com.evtetec.datg.android.androidtv.content.TileGroupItem

/**
 * Contract of a marketing banner row: one or two promoted tiles, each with its background, logo,
 * text and one button.
 */
interface Marketing {

    interface View {
        fun bind(tileGroupItem: TileGroupItem)

        /** Releases what the last bind started. */
        fun unbind() {}
    }
}
