package com.evtetec.datg.android.androidtv.content

import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * One row of a content page, made from one module of the page's [layout].
 */
abstract class ModuleItem(open var layout: Layout) {

    /**
     * True when [item] shows other content than this item, so a refresh must redraw the row;
     * false for an equal item or one of another kind.
     */
    abstract fun diff(item: ModuleItem): Boolean
}
