package com.evtetec.datg.android.androidtv.model

import androidx.annotation.LayoutRes
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.action.ContentAction

/**
 * One tile of a tile row or grid of a product screen. Texts given as pairs hold the text to show
 * first and the text a screen reader speaks second.
 */
sealed class TileContent {
    abstract val id: String?
    abstract val spokenText: String?
    abstract val clickAction: ContentAction?
    abstract val analytics: List<AnalyticsData>?

    /** What a click on the tile posts. */
    val clickContentAction: ContentAction?
        get() = clickAction

    val accessibilityLabel: String?
        get() = spokenText

    /** A poster tile (show, category) shown with the layout [layoutId]. */
    data class Poster(
        override val id: String?,
        val title: String?,
        val backgroundImage: String?,
        override val spokenText: String?,
        @LayoutRes val layoutId: Int = R.layout.tile_show,
        override val clickAction: ContentAction?,
        override val analytics: List<AnalyticsData>?
    ) : TileContent()

    /** The "see all" tile at the end of a row. */
    data class More(
        override val id: String?,
        val title: String?,
        val backgroundImage: String?,
        override val spokenText: String?,
        override val clickAction: ContentAction?,
        override val analytics: List<AnalyticsData>?
    ) : TileContent()

    /** A video tile: title (header), upload time (footer), duration and thumbnail. */
    data class Video(
        override val id: String?,
        val header: Pair<String?, String?>?,
        val footer: Pair<String?, String?>?,
        val premierText: String?,
        val backgroundImage: String?,
        override val spokenText: String?,
        override val clickAction: ContentAction?,
        override val analytics: List<AnalyticsData>?,
        val duration: Pair<String?, String?>? = null
    ) : TileContent() {
        val title: Pair<String?, String?>?
            get() = header
        val uploadTime: Pair<String?, String?>?
            get() = footer
        /** The thumbnail shown; starts as the background image and may be replaced later. */
        var thumbUrl: String? = backgroundImage
    }
}
