package com.evtetec.datg.android.androidtv.content

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * A row for a favorites or history module that came back with an error.
 */
data class ModuleErrorItem(
    override var layout: Layout,
    var module: LayoutModule
) : ModuleItem(layout) {

    override fun diff(item: ModuleItem): Boolean =
        this != item && item is ModuleErrorItem && module.error != item.module.error
}
