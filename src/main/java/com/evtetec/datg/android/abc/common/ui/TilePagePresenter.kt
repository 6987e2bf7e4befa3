package com.evtetec.datg.android.abc.common.ui

import com.evtetec.datg.nebula.pluto.model.Video

/**
 * Base presenter for view that has tiles.  Has analytics methods to handle data specific analytics
 */
interface TilePagePresenter : PagePresenter {
    /**
     * Defaults do nothing, so implementers override only the events they report.
     */
    fun trackVideoClick(video: Video, videotilePosition: Int) {}

    fun trackVideoNavigationError(throwable: Throwable) {}

    fun trackPageError(throwable: Throwable) {}
}
