/*
 * Reports TV navigation to Kochava. The browse, live TV and news screen views go through the
 * KochavaMeasurement, and the continue-watching click is logged as a custom event.
 */
package com.evtetec.datg.android.androidtv.analytics.kochava.tracker

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.kochava.KochavaCustomEvent
import com.evtetec.datg.groot.kochava.KochavaMeasurement

class KochavaNavigationTracker(
    private val measurement: KochavaMeasurement = KochavaMeasurement()
) : Kochava.NavigationTracker {

    companion object {
        /**
         * This is the event name Kochava receives for the click, so changing it changes what is
         * reported.
         */
        const val CONTINUE_WATCHING_CLICK = "continue_watching_click"
    }

    override fun trackBrowseScreenView() = measurement.browseScreenView()

    override fun trackLiveTvScreenView() = measurement.liveTvScreenView()

    override fun trackNewsScreenView() = measurement.newsScreenView()

    /** The measurement has no call for this one, so the custom event is logged directly. */
    override fun trackContinueWatchingClick() {
        Groot.log(KochavaCustomEvent(CONTINUE_WATCHING_CLICK))
    }
}
