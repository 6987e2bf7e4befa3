package com.evtetec.datg.android.abc.common.extensions

import com.evtetec.datg.nebula.geo.model.Affiliate

/*
* Selects the dma of an Affiliate when building a string list, empty when missing
*/
internal object AffiliateDmaSelector : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence {
        // Throws if the item is not an Affiliate; a null dma gives an empty entry instead of the
        // text "null".
        return (item as Affiliate).dma ?: ""
    }
}
