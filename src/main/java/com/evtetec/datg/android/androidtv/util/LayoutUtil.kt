package com.evtetec.datg.android.androidtv.util

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/**
 * Lookups on a screen layout that the TV screens share.
 */
object LayoutUtil {

    /** The layout's about module, or null when the layout (or its module list) has none. */
    @JvmStatic
    fun getAbout(layout: Layout?): About? = layout?.modules?.firstOrNull { it is About } as About?
}

/** The layout's about module, or null when it has none. */
fun Layout.getAbout(): About? = LayoutUtil.getAbout(this)

/** The title the layout is about: its show's title, or the layout's own title without a show. */
fun Layout.getTitle(): String? = show?.title ?: title

/** The tile groups of the layout, in module order; empty when it has none. */
fun getVideoTileGroups(layout: Layout?): List<TileGroup> =
    layout?.modules?.filterIsInstance<TileGroup>() ?: emptyList()
