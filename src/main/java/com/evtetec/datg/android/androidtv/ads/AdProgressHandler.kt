/*
 * Works out, for one ad break, the ad start times where the overlay should switch and a list of
 * remaining-break times that a caller steps through with shouldChange. identifyChangesTime must
 * run first; until then timeChanges is null and shouldChange always returns false. currentPosition
 * only moves forward, one entry per true result.
 */
package com.evtetec.datg.android.androidtv.ads

import com.evtetec.datg.android.androidtv.ads.util.AdsUtil
import com.evtetec.datg.nebula.ads.model.AdBreak

class AdProgressHandler(private val adBreak: AdBreak) {
    var timeChanges: Array<Int>? = null
    var isStarted = false
        private set
    var currentPosition = 0
        private set
    var isFirstAdBumper = false
        private set
    private val adOverlayTimeChangeList: MutableList<Int> = ArrayList()
    val adOverlayTimeChanges: IntArray?
        get() = if (adOverlayTimeChangeList.isEmpty()) null else adOverlayTimeChangeList.toIntArray()

    /**
     * timeCount starts at the break duration and drops by each group's duration before its ads are
     * read. Each recorded entry is therefore the break time left after that group; with duration
     * 60000 and a first group of 30000, a long non-bumper ad records 30000.
     */
    fun identifyChangesTime() {
        if (AdsUtil.hasAdGroups(adBreak) && 0 != AdsUtil.getTotalAdsForAdCounter(adBreak)) {
            val changeTimes: MutableList<Int> = ArrayList()
            isFirstAdBumper = false
            var isFirstAd = true
            val totalAds = AdsUtil.getTotalAds(adBreak)
            var timeCount = AdsUtil.getAdBreakDuration(adBreak)
            for (i in 0 until totalAds) {
                val adGroup = adBreak.adGroups?.get(i)
                val ads = adGroup?.ads
                if (ads != null && ads.isNotEmpty()){
                    timeCount -= adGroup.duration
                    ads.forEach { ad ->
                        val bumper = AdsUtil.isBumperAd(ad)

                        // isFirstAd flips on each match, so matches alternate bumper, non-bumper,
                        // bumper. For group 0 holding [bumper, ad], the bumper sets
                        // isFirstAdBumper and the ad's start is recorded as an overlay change.
                        if (isFirstAd == bumper) {
                            if (i == 0 && bumper) {
                                isFirstAdBumper = true
                            } else {
                                adOverlayTimeChangeList.add(ad.start)
                            }
                            isFirstAd = !isFirstAd
                        }

                        if (!bumper && ad.duration > 1000) {
                            changeTimes.add(timeCount)
                        } else if (i > 0 && changeTimes.isNotEmpty()) {
                            changeTimes[changeTimes.size - 1] = changeTimes.last() - ad.duration
                        }
                    }
                }
            }
            timeChanges = changeTimes.toTypedArray()
        } else {
            // The single 0 entry never satisfies shouldChange, which needs a positive value.
            timeChanges = NO_TIME_CHANGES
            isFirstAdBumper = false
        }
    }

    /**
     * Example: with timeChanges [30000, 15000] and bufferPosition 30000, the first entry
     * qualifies, so this returns true and moves currentPosition to 1.
     */
    fun shouldChange(bufferPosition: Int): Boolean {
        if (timeChanges != null && currentPosition < timeChanges!!.size) {
            val lastPosition = timeChanges!![currentPosition]
            if (lastPosition > 0 && lastPosition >= bufferPosition) {
                currentPosition += 1
                return true
            }
        }
        return false
    }

    fun start() {
        isStarted = true
    }

    companion object {
        private val NO_TIME_CHANGES = arrayOf(0)
    }
}
