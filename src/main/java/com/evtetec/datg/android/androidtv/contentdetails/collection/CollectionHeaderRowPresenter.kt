/*
 * Leanback row presenter for a collection header: it inflates collection_header_row into a
 * CollectionHeaderViewHolder and binds a CollectionHeaderDescription to it.
 */
package com.evtetec.datg.android.androidtv.contentdetails.collection

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.CollectionHeaderDescription

/**
 * Presents the first row of a collection page: the collection's title and description.
 */
class CollectionHeaderRowPresenter(val activity: Activity) : RowPresenter() {

    init {
        // With no header presenter, leanback draws no row header above this row, only the inflated
        // layout.
        headerPresenter = null
    }

    /**
     * Returning false turns off leanback's default select effect, so the row is not dimmed or
     * highlighted as selection changes.
     */
    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        CollectionHeaderViewHolder(parent.inflate(R.layout.collection_header_row))

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        // Any other holder or item type is skipped silently and leaves the views unbound, so rows
        // added to the adapter must carry a CollectionHeaderDescription.
        if (vh is CollectionHeaderViewHolder && item is CollectionHeaderDescription) {
            vh.bind(item)
        }
    }
}
