package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.Content

/**
 * A full-width marketing banner: one tile over the whole row.
 */
class MarketingModuleFullPresenter(activity: Activity, contentView: Content.View) : MarketingModuleSlotsPresenter(
    activity,
    contentView,
    R.layout.tv_marketing_module_row,
    listOf(R.id.marketingSlotOne),
    logoMaxTextLength = 40,
    descriptionMaxTextLength = 180
)
