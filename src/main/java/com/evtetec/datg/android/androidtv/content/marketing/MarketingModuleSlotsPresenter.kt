package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem

/**
 * A marketing banner row of [slotIds] tiles in [rowLayout]; the full, half and slim banners differ
 * only in their row layout, their slots and how much of the logo text and description they show.
 */
open class MarketingModuleSlotsPresenter(
    activity: Activity,
    private val contentView: Content.View,
    @LayoutRes private val rowLayout: Int,
    @IdRes private val slotIds: List<Int>,
    private val logoMaxTextLength: Int,
    private val descriptionMaxTextLength: Int
) : MarketingModuleBasePresenter(activity) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        MarketingModuleSlotsViewHolder(
            parent.inflate(rowLayout),
            this,
            contentView,
            slotIds,
            logoMaxTextLength = logoMaxTextLength,
            descriptionMaxTextLength = descriptionMaxTextLength
        )

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (item is TileGroupItem) {
            // The click tracking reads the row's layout and item, so they are kept before binding.
            tileGroupItem = item
            layout = item.layout
            (vh as? MarketingModuleSlotsViewHolder)?.bind(item)
        }
    }
}
