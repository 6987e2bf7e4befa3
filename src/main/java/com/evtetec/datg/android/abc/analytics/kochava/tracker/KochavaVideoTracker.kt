/*
 * Maps video playback to Kochava measurement events. A live play picks a fast-channel event by
 * brand. Other plays send one generic event for three video types. Each call creates a new
 * KochavaMeasurement.
 */
package com.evtetec.datg.android.abc.analytics.kochava.tracker

import com.evtetec.datg.android.abc.analytics.kochava.Kochava
import com.evtetec.datg.groot.kochava.KochavaMeasurement
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video

class KochavaVideoTracker : Kochava.VideoTracker {
    companion object {
        const val BRAND_OTV = "abcotv"
    }

    override fun trackPlayLiveVideoEvent(brand: String?, isFastTV: Boolean) {
        //skip this if there's no brand
        brand ?: return

        val isOTV = brand == BRAND_OTV

        val isABCNews = brand == Brand.ABC_NEWS.analyticsId

        val fastTvOTV = isFastTV && isOTV
        val fastTvEntertainment = isFastTV && !isOTV && !isABCNews

        // ABC News matches whether or not isFastTV is set. A non-fast OTV or entertainment brand
        // sends nothing: brand "abcotv" with isFastTV false fires no event.
        when {
            fastTvOTV -> getKochavaMeasurement().playFastChannelOtvVideo()
            isABCNews -> getKochavaMeasurement().playFastChannelABCNewsLiveVideo()
            fastTvEntertainment -> getKochavaMeasurement().playFastChannelEntertainmentVideo()
        }
    }

    override fun trackPlayVideoEvent(videoType: Video.Type) {
        // Any other Video.Type sends no event.
        if (setOf(Video.Type.LIVE, Video.Type.SHORT_FORM, Video.Type.LONG_FORM).contains(videoType)) {
            getKochavaMeasurement().playVideo()
        }
    }

    private fun getKochavaMeasurement(): KochavaMeasurement {
        return KochavaMeasurement()
    }
}
