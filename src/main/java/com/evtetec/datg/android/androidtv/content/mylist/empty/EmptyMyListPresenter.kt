package com.evtetec.datg.android.androidtv.content.mylist.empty

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextViewHolder

/**
 * The text row shown in place of My List while the list is empty; each time it is shown, the
 * page tracks that the empty My List was seen.
 */
class EmptyMyListPresenter(
    activity: Activity,
    private val contentPresenter: Content.Presenter
) : FreeTextPresenter(activity) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        FreeTextViewHolder(parent.inflate(R.layout.tv_my_list_empty_row), this)

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        contentPresenter.trackEmptyMyListShown()
    }
}
