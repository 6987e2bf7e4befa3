package com.evtetec.datg.android.androidtv.shows

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.VerticalGridPresenter
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * The grid of the browse (shows) screen: [COLUMNS] cards a row, zoomed on focus. It also reports
 * the browse page when a grid of it is shown.
 */
class ShowsVerticalGridPresenter @Inject constructor(
        private val analyticsTracker: AnalyticsTracker
) : VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false) {

    companion object {
        const val COLUMNS = 5
    }

    init {
        numberOfColumns = COLUMNS
    }

    fun trackPageAppeared() {
        analyticsTracker.trackBrowsePageEvent()
    }
}
