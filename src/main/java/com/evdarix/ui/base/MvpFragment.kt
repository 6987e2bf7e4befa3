/*
 * Base fragment that inflates layoutResId and ties its presenter to the fragment lifecycle. It
 * attaches itself as the view in onStart and detaches in onStop, and it forwards resume, pause,
 * save and restore to the presenter. It also records whether its tab is the active one through the
 * tabbed callbacks.
 */
package com.evdarix.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
abstract class MvpFragment<Presenter : com.evdarix.ui.base.Presenter<V>, V : BaseView> : Fragment(), BaseView, TabbedMvpFragmentDelegate {

    protected var isFirstDisplay = false
    protected var isTabbedActive = false

    protected abstract val layoutResId: Int

    protected abstract val presenter: Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Computed each time the view is created, so a view rebuilt from saved state reads false.
        isFirstDisplay = savedInstanceState == null
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return inflater
                .inflate(layoutResId, container, false)
    }

    /**
     * onViewStateRestored runs before onStart, so the presenter's restored flags are already set
     * when attachView runs.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            presenter.onRestoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // A fragment being removed is not attached to its presenter.
        if (!isRemoving)
            // The cast requires the concrete fragment to implement V.
            presenter.attachView(this as V)
    }

    override fun onPause() {
        super.onPause()
        isFirstDisplay = false
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (presenter.isViewAttached()) {
            presenter.detachView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun showGenericError() {

    }

    /**
     * isTabbedActive only changes through these two callbacks and starts out false.
     */
    override fun onTabbedActive() {
        isTabbedActive = true
    }

    override fun onTabbedInactive() {
        isTabbedActive = false
    }

}
