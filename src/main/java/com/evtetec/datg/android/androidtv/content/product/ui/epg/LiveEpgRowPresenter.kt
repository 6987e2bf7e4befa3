/*
 * Supplies a single-item row presenter for live EPG rows, creating a LiveEpgRowViewHolder from the
 * live_epg_item layout with the component provider and an optional pause stream.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.epg

import android.view.ViewGroup

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowPresenter
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder

import io.reactivex.Observable

class LiveEpgRowPresenter(val componentProvider: ContentComponentProvider,
                          private val pauseObservable: Observable<Boolean>? = null)
    : SingleItemRowPresenter<LiveEpgRow>() {

    override fun createSingleItemRowViewHolder(parent: ViewGroup)
            : SingleItemRowViewHolder<LiveEpgRow> {

        // The layout is inflated with false as the second argument, and a null pauseObservable is
        // passed through unchanged.
        return LiveEpgRowViewHolder(
            parent.inflate(R.layout.live_epg_item, false),
            componentProvider,
            pauseObservable)
    }

}
