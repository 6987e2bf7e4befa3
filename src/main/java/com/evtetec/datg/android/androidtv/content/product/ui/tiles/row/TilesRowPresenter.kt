package com.evtetec.datg.android.androidtv.content.product.ui.tiles.row

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.product.ui.ProductRowsPresenter

/**
 * Creates the holders of tile group rows. Binding is done by the rows adapter, which binds every
 * horizontal row itself.
 */
class TilesRowPresenter(
    private val presenter: ProductRowsPresenter,
    private val componentProvider: ContentComponentProvider
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        TilesRowViewHolder<TilesRow>(parent.inflate(R.layout.product_horizontal_row, false) as ViewGroup, componentProvider)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
