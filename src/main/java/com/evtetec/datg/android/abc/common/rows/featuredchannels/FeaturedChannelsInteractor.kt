/*
 * Loads a channel guide for a resource and timestamp through the content manager, passing
 * affiliate ids for the current `Guardians.brand`. The ids are computed on every load from whether
 * location permission is granted and from the current affiliates list. When no brand is set, the
 * id list is null and that null is passed on.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getAffiliateIds
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.module.Guide

import io.reactivex.Single

import javax.inject.Inject

class FeaturedChannelsInteractor @Inject constructor(
    private val affiliatesManager: AffiliatesManager,
    private val contentManager: Content.Manager,
    private val hardwareLocationManager: HardwareLocationManager
) {

    fun loadChannelGuide(resource: String, timestamp: Long): Single<Guide> =
        contentManager.loadChannelGuide(
            resource,
            timestamp,
            getAffiliateIdsByBrand(Guardians.brand)
        )

    /**
     * Permission and affiliate values are read at call time, so changes to either apply to the
     * next load.
     */
    private fun getAffiliateIdsByBrand(brand: Brand?) =
        brand?.getAffiliateIds(
            hardwareLocationManager.currentPermission.granted,
            affiliatesManager.affiliates
        )
}
