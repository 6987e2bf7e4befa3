package com.evtetec.datg.android.androidtv.contentdetails.collection

import android.view.View
import android.widget.TextView

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.content.CollectionHeaderDescription

/**
 * The collection's title and description; the row itself takes focus, so a screen reader reads
 * both when the page opens.
 */
class CollectionHeaderViewHolder(view: View) : RowPresenter.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.collectionHeaderTitle)
    private val description: TextView = view.findViewById(R.id.collectionHeaderDescription)

    fun bind(item: CollectionHeaderDescription) {
        title.setTextOrHide(item.title)
        description.setTextOrHide(item.description)
        view.contentDescription = listOfNotNull(item.title, item.description).joinToString(". ")
    }

    fun requestFocus() {
        view.requestFocus()
    }
}
