/*
 * Holds one view reference and a few lifecycle flags shared with MvpActivity and MvpFragment,
 * which call attachView in onStart and detachView in onStop. onViewAttached fires only when
 * attachView receives a different view and canInvokeOnViewAttached allows it. Restoring state or
 * detaching marks later attaches as not first.
 */
package com.evdarix.ui.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.Keep

@Keep
abstract class Presenter<View : BaseView> {

    /**
     * Setting this bypasses onViewAttached and onViewDetached entirely.
     */
    var view: View? = null
    protected var isRestored: Boolean = false
        private set
    private var isFirstAttach: Boolean = true
    protected var isPaused: Boolean = false
        private set

    internal fun isViewAttached() = view != null

    // Readable by subclasses only, while anyone may set it
    protected fun isFirstAttach() = isFirstAttach

    fun setFirstAttach(isFirstAttach: Boolean) {
        this.isFirstAttach = isFirstAttach
    }

    @CallSuper
    open fun onRestoreState(state: Bundle) {
        // A presenter rebuilt from saved state never reports a first attach.
        this.isFirstAttach = false
        this.isRestored = true
    }

    open fun onSaveState(state: Bundle) {

    }

    fun attachView(view: View) {
        // Attaching the same view again does nothing, so onViewAttached runs once per attach
        // cycle.
        if (this.view != view) {
            this.view = view
            if (canInvokeOnViewAttached()) {
                onViewAttached()
            }
        }
    }

    open fun onResume() {
        this.isPaused = false
    }

    open fun onPause() {
        this.isPaused = true
    }

    protected open fun onViewAttached() {

    }

    /**
     * Subclasses may override this to hold back onViewAttached; the default passes because view
     * was just set.
     */
    protected open fun canInvokeOnViewAttached() = isViewAttached()

    fun detachView() {
        isFirstAttach = false
        view?.let {
            onViewDetached(it)
        }
        // The view is cleared only after onViewDetached, so the callback still gets the instance.
        view = null
    }

    protected open fun onViewDetached(view: View) {

    }

}
