/*
 * Bundles one hero carousel entry: its base metadata plus an optional tile, lock state,
 * informative flag text and button list.
 */
package com.evtetec.datg.android.androidtv.home.carousel

import carouselmodel.MetaDataItem
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Tile

data class HeroCarouselMetaDataItem(
        val metaDataItem: MetaDataItem,
        val tile: Tile? = null,
        val isLocked: Boolean = false,
        val informativeFlag: String? = null,
        val buttons: List<Button>? = null
)
