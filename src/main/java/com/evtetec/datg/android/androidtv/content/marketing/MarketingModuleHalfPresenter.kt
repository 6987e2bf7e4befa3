package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.Content

/**
 * A half-width marketing banner: two tiles side by side.
 */
class MarketingModuleHalfPresenter(activity: Activity, contentView: Content.View) : MarketingModuleSlotsPresenter(
    activity,
    contentView,
    R.layout.tv_half_marketing_module_row,
    listOf(R.id.marketingSlotOne, R.id.marketingSlotTwo),
    logoMaxTextLength = 25,
    descriptionMaxTextLength = 90
)
