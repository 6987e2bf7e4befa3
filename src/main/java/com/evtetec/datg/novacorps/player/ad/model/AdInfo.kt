package com.evtetec.datg.novacorps.player.ad.model

import com.evtetec.datg.nebula.ads.model.Ad

/**
 * One ad as it plays: the ad (start, end and duration in ms of content time), its place in its
 * break (index, from 1), the break's index and how many ads the break has. An ad that ended on
 * an error rather than playing through is completedWithError.
 */
data class AdInfo(
    val ad: Ad,
    val index: Int,
    val adBreakIndex: Int,
    val totalAdsInBreak: Int,
    val completedWithError: Boolean = false
) {
    /** How many ads the break has (the index of its last ad). */
    val adBreakSize: Int get() = totalAdsInBreak
}
