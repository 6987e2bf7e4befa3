/*
 * Supplies the single-item row presenter with take-over holders, each built from the take_over_row
 * layout and the screen's content component.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.takeover

import android.view.ViewGroup

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowPresenter
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder

/**
 * Creates take-over row holders, each injected from the screen's content graph.
 */
class TakeOverRowPresenter(
    private val componentProvider: ContentComponentProvider
) : SingleItemRowPresenter<TakeOverRow>() {

    /**
     * A new holder is made for every call, and its init block injects its own presenter from the
     * component, so the component must be ready before the first row is created.
     */
    override fun createSingleItemRowViewHolder(parent: ViewGroup): SingleItemRowViewHolder<TakeOverRow> =
        TakeOverViewHolder(parent.inflate(R.layout.take_over_row, false), componentProvider)
}
