package com.evtetec.datg.android.androidtv.content.product.ui.epg

import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.model.AnalyticsData

/**
 * What the live guide row shows: title and subtitle, the image shown until the mini player plays
 * [autoPlayResource], what a click opens in full screen, and the guide entries.
 */
data class LiveEpgContent(
    val title: String?,
    val subtitle: String?,
    val backgroundImage: Pair<String?, String?>?,
    val fullScreenClickAction: ContentAction?,
    var autoPlayResource: String?,
    val epgItems: List<EpgItemContent>?,
    val liveEpgRowIndex: Int,
    val comingUpLabel: String?,
    val analytics: List<AnalyticsData>?
) {
    val mainImage: Pair<String?, String?>?
        get() = backgroundImage

    val clickContentAction: ContentAction?
        get() = fullScreenClickAction

    /** The row's index among the screen's modules. */
    val position: Int
        get() = liveEpgRowIndex

    /** Read after the row's description, telling what comes up next. */
    val accessibilityInstruction: String?
        get() = comingUpLabel
}

/**
 * One guide entry: the time slot (shown as the header), the category and the show. All empty
 * for the placeholders shown when the guide has no entries.
 */
data class EpgItemContent(
    val itemId: String? = null,
    val backgroundColor: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val time: String? = null
) {
    val header: String?
        get() = time

    val category: String?
        get() = title

    val showTitle: String?
        get() = subtitle

    val color: Int?
        get() = backgroundColor
}
