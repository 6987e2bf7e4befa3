package com.evtetec.datg.android.androidtv.content

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * A text row: the [freeText] module and the module its condition names, if any
 * ([conditionalModule]), whose content decides whether the text shows.
 */
data class FreeTextItem(
    override var layout: Layout,
    var freeText: FreeText,
    var conditionalModule: LayoutModule?
) : ModuleItem(layout) {

    override fun diff(item: ModuleItem): Boolean =
        this != item && item is FreeTextItem && (freeText != item.freeText || conditionalModule != item.conditionalModule)
}
