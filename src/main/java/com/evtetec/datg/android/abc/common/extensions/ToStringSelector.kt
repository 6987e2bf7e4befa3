package com.evtetec.datg.android.abc.common.extensions

/*
* Uses the string form of any item when building a string list
*/
internal object ToStringSelector : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence {
        // A null item becomes the text "null".
        return item.toString()
    }
}
