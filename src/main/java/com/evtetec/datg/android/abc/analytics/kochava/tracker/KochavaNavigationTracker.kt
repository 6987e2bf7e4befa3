/*
 * Forwards navigation events to Groot's KochavaMeasurement. Each tracking method builds a fresh
 * measurement object and calls the matching method on it.
 */
package com.evtetec.datg.android.abc.analytics.kochava.tracker

import com.evtetec.datg.android.abc.analytics.kochava.Kochava
import com.evtetec.datg.groot.kochava.KochavaMeasurement

class KochavaNavigationTracker : Kochava.NavigationTracker {

    /**
     * A new instance is made for each event, so the class itself holds no state.
     */
    private fun getKochavaMeasurement(): KochavaMeasurement {
        return KochavaMeasurement()
    }

    override fun trackBrowseScreenView() {
        getKochavaMeasurement().browseScreenView()
    }

    override fun trackDeepLink(uri: String) {
        getKochavaMeasurement().deeplink(uri)
    }

    override fun trackLiveTvScreenView() {
        getKochavaMeasurement().liveTvScreenView()
    }

    override fun trackNewsScreenView() {
        getKochavaMeasurement().newsScreenView()
    }
}
