package com.evtetec.datg.android.androidtv.content.rowscontent.row

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.evtetec.datg.android.androidtv.content.rowscontent.Row

/**
 * Presenter of rows that are one item wide: it creates the row's holder and binds the row to it.
 */
abstract class SingleItemRowPresenter<T : Row<*>> : Presenter() {

    abstract fun createSingleItemRowViewHolder(parent: ViewGroup): SingleItemRowViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = createSingleItemRowViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val row = item as? T ?: return
        (viewHolder as SingleItemRowViewHolder<T>).bind(row)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
