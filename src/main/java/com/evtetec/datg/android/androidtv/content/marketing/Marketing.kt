package com.evtetec.datg.android.androidtv.content.marketing

/**
 * Contract of a marketing banner row: one or two promoted tiles, each with its background, logo,
 * text and one button.
 */
interface Marketing {

    interface View {
        /** Releases what the last bind started. */
        fun unbind() {}
    }
}
