package com.evtetec.datg.novacorps.player.ad.extension

import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.ad.Ads

/**
 * The ad break that holds [ad]: the break listing it in one of its ad groups, else the break
 * playing at the ad's start, else an empty break (no start, so it counts as a mid-roll).
 */
fun getAdBreakForAd(ad: Ad, ads: Ads): AdBreak =
        ads.adBreaks.firstOrNull { adBreak -> adBreak.adGroups.orEmpty().any { it.ads.orEmpty().contains(ad) } }
                ?: ads.getAdBreakForPosition(ad.start)
                ?: AdBreak()
