package com.evtetec.datg.android.androidtv.content.hero

import com.evtetec.datg.android.androidtv.home.carousel.HeroCarouselMetaDataItem
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/**
 * Contract of the hero carousel row: the view shows the carousel pages of one tile group, the
 * presenter handles a page click, the row's selection and the page to restore on rebind.
 */
interface Hero {

    interface View {
        /** Shows [carouselMetadataItems], starting on [selectedPosition]. */
        fun bind(carouselMetadataItems: List<HeroCarouselMetaDataItem>, tileGroup: TileGroup, selectedPosition: Int, layout: Layout?, moduleIndex: Int)

        /** Releases what the binds started. */
        fun destroy()
    }

    interface Presenter {
        /** A page was clicked; [tile] is null for the placeholder page. */
        fun onHeroClick(tile: Tile?, group: TileGroup?, trackingName: String?, layout: Layout?, moduleIndex: Int, position: Int)

        fun setSelectionPosition(rowPosition: Int, position: Int)

        /** Keeps [index] as the page to show on the next bind. */
        fun saveHeroIndex(index: Int)
    }
}
