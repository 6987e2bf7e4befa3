/*
 * Extends the page presenter's state saving so analyticsLayoutData is kept alongside the page-view
 * flag in the same Bundle.
 */
package com.evtetec.datg.android.abc.common.ui

import android.os.Bundle
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData

interface PagePresenterWithData: PagePresenter {

    companion object {
        internal const val KEY_ANALYTICS_LAYOUT_DATA = "analyticsLayoutData"
    }

    var analyticsLayoutData: AnalyticsLayoutData?


    override fun restoreInstanceState(state: Bundle?) {
        super.restoreInstanceState(state)
        // This runs even for a null bundle or a missing key, leaving the data null in either case.
        analyticsLayoutData = state?.getParcelable(KEY_ANALYTICS_LAYOUT_DATA)
    }

    override fun saveInstanceState(state: Bundle?) {
        super.saveInstanceState(state)
        analyticsLayoutData?.let {
            state?.putParcelable(KEY_ANALYTICS_LAYOUT_DATA, it)
        }
    }
}
