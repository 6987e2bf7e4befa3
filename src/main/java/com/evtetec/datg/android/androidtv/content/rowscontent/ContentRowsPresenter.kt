package com.evtetec.datg.android.androidtv.content.rowscontent

import io.reactivex.disposables.Disposable

/**
 * Base of the rows presenters: holds the view and the pending layout request, and hands a new
 * layout to the view. Key events are not consumed unless a subclass says so.
 */
abstract class ContentRowsPresenter(protected val view: ContentRows.View) : ContentRows.Presenter {

    companion object {
        /** Tiles per row of a tile grid. */
        const val GRID_NUM_COLUMNS = 4
    }

    /** The layout request in flight; a new request or [destroy] disposes it. */
    protected var refreshDisposable: Disposable? = null

    protected fun updateLayout(layout: RowsLayout) {
        view.showRows(layout)
    }

    protected open fun getGridNumColumns(): Int = GRID_NUM_COLUMNS

    override fun onKeyEvent(keyCode: Int): Boolean = false

    override fun destroy() {
        refreshDisposable?.dispose()
        refreshDisposable = null
    }
}
