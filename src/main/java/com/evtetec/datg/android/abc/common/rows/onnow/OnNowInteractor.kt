/*
 * Fetches the guide channels for the On Now row through Content.Manager. The request is limited to
 * affiliate ids derived from the current brand, whether location permission is granted, and the
 * affiliates known to AffiliatesManager.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getAffiliateIds
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel

import io.reactivex.Single

import javax.inject.Inject

/**
 * Loads the guide channels for the On Now row
 */
class OnNowInteractor @Inject constructor(
    private val affiliatesManager: AffiliatesManager,
    private val contentManager: Content.Manager,
    private val hardwareLocationManager: HardwareLocationManager
) {

    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck

    /**
     * Returns null when the brand is null, and that null is passed to loadGuide as is.
     */
    private fun getAffiliateIdsByBrand(brand: Brand?): List<String>? {
        return brand?.getAffiliateIds(
            hardwareLocationManager.currentPermission.granted,
            affiliatesManager.affiliates)
    }

    /**
     * A guide with null channels maps to an empty list, so subscribers never get null. Load errors
     * pass through the Single unchanged.
     */
    fun loadItems(resource: String, startTimeMs: Long): Single<List<Channel>> {
        return contentManager.loadGuide(resource, startTimeMs, getAffiliateIdsByBrand(Guardians.brand)).map { it.channels ?: emptyList() }
    }
}
