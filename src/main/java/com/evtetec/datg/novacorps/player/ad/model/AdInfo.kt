package com.evtetec.datg.novacorps.player.ad.model

import com.evtetec.datg.nebula.ads.model.Ad

/**
 * One ad as it plays: the ad (start, end and duration in ms of content time), its place in its
 * break (index, from 1), the break's index and how many ads the break has.
 */
data class AdInfo(
    val ad: Ad,
    val index: Int,
    val adBreakIndex: Int,
    val totalAdsInBreak: Int
)
