package com.evtetec.datg.android.abc.player

import com.evtetec.datg.android.abc.common.extensions.shouldStartFromBeginning
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

import io.reactivex.q

/**
 * Emits false when saved progress is resumed, true at once when nothing plays before content,
 * otherwise true only after the pre-roll finishes.
 */
fun contentStartObservable(
    player: MediaPlayer,
    progress: VideoProgress?,
    startFromBeginning: Boolean
): q<Boolean> {
    // A null progress never yields false; it falls through to the pre-roll check, as does progress
    // the caller or the extension marks for a restart.
    return if (progress != null && !progress.shouldStartFromBeginning && !startFromBeginning) {
        q.k0(false)
    } else if (!player.ads.containsPreRoll) {
        q.k0(true)
    } else {
        // Content starts at the first position update after the pre-roll has completed
        preRollCompletedObservable(player.ads)
            .Z { player.positionUpdatedObservable().Q() }
            .m0 {
                true
            }
    }
}

/**
 * True if the list of adBreaks contains a preroll.
 */
internal val Ads.containsPreRoll: Boolean
    get() = adBreaks?.any { it.start == 0 } ?: false

/**
 * Only a break starting at 0 counts as the pre-roll, the same rule containsPreRoll uses.
 */
private fun preRollCompletedObservable(ads: Ads): q<AdBreak> {
    return ads.adBreakCompletedObservable().N { it.start == 0 }
}

/**
 * Returns the index of the first ad group holding the ad, or -1 for a null break, null groups or
 * no match.
 */
fun AdBreak?.indexOf(ad: Ad): Int {
    this?.adGroups?.forEachIndexed { index, adGroup ->
        if (adGroup.ads?.contains(ad) == true) {
            return index
        }
    }

    return -1
}
