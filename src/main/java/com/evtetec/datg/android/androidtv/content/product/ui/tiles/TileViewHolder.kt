package com.evtetec.datg.android.androidtv.content.product.ui.tiles

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that shows one tile of type [T].
 */
abstract class TileViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(tile: T)

    /** Called when the list recycles this holder; drops what the last bind started. */
    open fun onRecycled() {}

    /** Called when the screen around the list goes away. */
    open fun destroy() {}
}
