package com.evtetec.datg.android.androidtv.analytics.kochava.tracker

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava
import com.evtetec.datg.groot.kochava.KochavaMeasurement
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video

class KochavaVideoTracker(private val measurement: KochavaMeasurement = KochavaMeasurement()) : Kochava.VideoTracker {

    companion object {
        const val OTV = "otv"
    }

    /** Every played video counts once, whatever its type. */
    override fun trackPlayVideoEvent(type: Video.Type?) = measurement.playVideo()

    /**
     * A FAST channel play is also counted by channel: owned stations, news, or (any other)
     * entertainment. Plays of other live channels add nothing here.
     */
    override fun trackPlayLiveVideoEvent(kochavaId: String?, isFastChannel: Boolean) {
        if (!isFastChannel) return
        when (kochavaId) {
            OTV -> measurement.playFastChannelOtvVideo()
            Brand.ABC_NEWS.analyticsId -> measurement.playFastChannelABCNewsLiveVideo()
            else -> measurement.playFastChannelEntertainmentVideo()
        }
    }
}
