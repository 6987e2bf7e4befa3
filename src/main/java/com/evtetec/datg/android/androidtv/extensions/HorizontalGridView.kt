/*
 * Removes every item decoration, always taking index zero until none remain.
 */
package com.evtetec.datg.android.androidtv.extensions

import androidx.leanback.widget.HorizontalGridView

fun HorizontalGridView.removeAllItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
