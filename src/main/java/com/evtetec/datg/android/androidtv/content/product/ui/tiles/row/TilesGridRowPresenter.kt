package com.evtetec.datg.android.androidtv.content.product.ui.tiles.row

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.product.ui.ProductRowsPresenter

/**
 * Creates the holders of tile grid lines. A grid's title shows over its first line only, the one
 * whose row id ends in "-0".
 */
class TilesGridRowPresenter(
    private val presenter: ProductRowsPresenter,
    private val componentProvider: ContentComponentProvider
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        TilesRowViewHolder<TilesGridRow>(
            parent.inflate(R.layout.product_horizontal_row, false) as ViewGroup,
            componentProvider
        ) { row -> row.rowId.endsWith("-0") }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
