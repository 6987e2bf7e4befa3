package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem

/**
 * A half-width marketing banner: two tiles side by side.
 */
class MarketingModuleHalfPresenter(
    activity: Activity,
    private val contentView: Content.View
) : MarketingModuleBasePresenter(activity) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        MarketingModuleSlotsViewHolder(
            parent.inflate(R.layout.tv_half_marketing_module_row),
            this,
            contentView,
            listOf(R.id.marketingSlotOne, R.id.marketingSlotTwo),
            logoMaxTextLength = 25,
            descriptionMaxTextLength = 90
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
