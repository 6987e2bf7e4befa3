package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem

/**
 * A slim marketing banner: one tile in a low row.
 */
class MarketingModuleSlimPresenter(
    activity: Activity,
    private val contentView: Content.View
) : MarketingModuleBasePresenter(activity) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        MarketingModuleSlotsViewHolder(
            parent.inflate(R.layout.tv_slim_marketing_module_row),
            this,
            contentView,
            listOf(R.id.marketingSlotOne),
            logoMaxTextLength = 30,
            descriptionMaxTextLength = 80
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
