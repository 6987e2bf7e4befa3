package com.evtetec.datg.android.androidtv.content.rowscontent.row

import android.view.View
import androidx.leanback.widget.Presenter
import com.evtetec.datg.android.androidtv.content.rowscontent.Row

/**
 * Holder of a row that is one item wide (a header, a live guide, a take-over).
 */
abstract class SingleItemRowViewHolder<T : Row<*>>(view: View) : Presenter.ViewHolder(view) {

    abstract fun bind(item: T)

    /** Releases what the holder started (players, subscriptions); called when the screen goes. */
    open fun destroy() {}

    open fun requestFocus() {
        view.requestFocus()
    }
}
