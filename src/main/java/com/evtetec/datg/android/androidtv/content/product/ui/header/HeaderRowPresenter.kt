/*
 * Builds the view holders for header rows. It inflates the header layout, centres it when the
 * presenter was made for a centred screen, and wraps it in a HeaderViewHolder that injects itself
 * from the shared component provider.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.header

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowPresenter
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder

/**
 * Creates header row holders; a centred header (a screen made only of grid lines) centres its
 * content.
 */
class HeaderRowPresenter(
    private val isCentered: Boolean,
    private val componentProvider: ContentComponentProvider
) : SingleItemRowPresenter<HeaderRow>() {

    override fun createSingleItemRowViewHolder(parent: ViewGroup): SingleItemRowViewHolder<HeaderRow> {
        val view = parent.inflate(R.layout.product_header_row, false)
        // Because of the as? cast, a layout whose root is not a LinearLayout is left uncentred
        // instead of failing.
        if (isCentered) {
            (view as? LinearLayout)?.gravity = Gravity.CENTER_HORIZONTAL
        }
        return HeaderViewHolder(view, componentProvider)
    }
}
