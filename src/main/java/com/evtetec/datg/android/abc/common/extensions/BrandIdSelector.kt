package com.evtetec.datg.android.abc.common.extensions

import com.evtetec.datg.nebula.config.model.Brand

/*
* Selects the id of a Brand when building a string list
*/
internal object BrandIdSelector : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence {
        // Throws if the item is null or not a Brand, so only use this on lists of Brand.
        return (item as Brand).id
    }
}
