package com.evtetec.datg.android.androidtv.ads.util

import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak

/**
 * Counts and lists of the ads of an ad break for the ad counter and overlay. Bumpers (ads placed
 * as "bumper", in any case) play inside a break but are not counted as ads.
 */
object AdsUtil {

    private const val BUMPER_PLACEMENT = "bumper"

    fun hasAdGroups(adBreak: AdBreak): Boolean = !adBreak.adGroups.isNullOrEmpty()

    /** The number of ad groups of the break; each group holds the ads of one slot. */
    fun getTotalAds(adBreak: AdBreak): Int = adBreak.adGroups?.size ?: 0

    fun getAdBreakDuration(adBreak: AdBreak): Int = adBreak.duration

    fun isBumperAd(ad: Ad?): Boolean = ad?.placement?.equals(BUMPER_PLACEMENT, ignoreCase = true) ?: false

    /** Every ad of the break in play order, bumpers included. */
    fun getAds(adBreak: AdBreak): List<Ad> = adBreak.adGroups?.flatMap { it.ads.orEmpty() }.orEmpty()

    fun getAdsWithoutBumpers(ads: List<Ad>): List<Ad> = ads.filterNot { isBumperAd(it) }

    /** The ads the counter shows ("Ad 1 of N"): every ad but the bumpers. */
    fun getTotalAdsForAdCounter(adBreak: AdBreak): Int = getAdsWithoutBumpers(getAds(adBreak)).size

    /** Every ad of the break, bumpers included. */
    fun getAllAdsForAdCounter(adBreak: AdBreak): Int = getAds(adBreak).size
}
