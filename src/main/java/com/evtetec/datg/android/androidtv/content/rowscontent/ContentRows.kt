package com.evtetec.datg.android.androidtv.content.rowscontent

import androidx.annotation.DrawableRes
import androidx.leanback.widget.RowPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorContract

/**
 * The contract between a rows screen and its presenter.
 */
interface ContentRows {

    /** A rows screen shows a failed load as an error prompt ([ErrorContract.View]). */
    interface View : ErrorContract.View {
        fun showRows(layout: RowsLayout)
        fun showLoading()
        fun hideLoading()

        /** Moves the focus to the row at [index]. */
        fun requestRowFocus(index: Int)

        /** Loads the image at [url] as the screen's background. */
        fun setBackgroundImage(url: String)

        fun setBackgroundDrawable(@DrawableRes drawableRes: Int)
    }

    interface Presenter {
        /**
         * Called on every resume; [isRecreated] is true on the first resume after the view was
         * (re)created, when the layout must be loaded.
         */
        fun onResume(isRecreated: Boolean)
        fun onPause()
        fun onHiddenChanged(hidden: Boolean)
        fun onDestroyView()
        fun destroy()

        /** Returns true when the key was consumed. */
        fun onKeyEvent(keyCode: Int): Boolean

        fun isLoaded(): Boolean
        fun isFirstRowHeaderRow(): Boolean
        fun rowsIndex(row: Row<*>): Int
        fun setUpTheme()
        fun trackPageAppeared()

        fun onItemViewSelected(
            itemViewHolder: androidx.leanback.widget.Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row<*>
        )
    }
}
