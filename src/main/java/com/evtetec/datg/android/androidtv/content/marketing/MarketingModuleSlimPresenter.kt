package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.Content

/**
 * A slim marketing banner: one tile in a low row.
 */
class MarketingModuleSlimPresenter(activity: Activity, contentView: Content.View) : MarketingModuleSlotsPresenter(
    activity,
    contentView,
    R.layout.tv_slim_marketing_module_row,
    listOf(R.id.marketingSlotOne),
    logoMaxTextLength = 30,
    descriptionMaxTextLength = 80
)
