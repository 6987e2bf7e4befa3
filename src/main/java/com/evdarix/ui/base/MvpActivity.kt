/*
 * Base activity that inflates layoutResId and drives its presenter from the lifecycle. The
 * activity attaches itself as the presenter's view in onStart and detaches in onStop, and it
 * forwards resume, pause, save and restore in between. Subclasses supply the layout and presenter
 * and must themselves implement V.
 */
package com.evdarix.ui.base

import android.os.Bundle
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

@Keep
abstract class MvpActivity<Presenter : com.evdarix.ui.base.Presenter<V>, V : BaseView> : AppCompatActivity(), BaseView {

    protected abstract val layoutResId: Int

    protected abstract val presenter: Presenter

    protected var isFirstDisplay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        // True only for a fresh creation with no saved state, and cleared at the first pause.
        isFirstDisplay = savedInstanceState == null
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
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
        // An activity already finishing is not attached, so the presenter never drives a view that
        // is going away.
        if (!isFinishing)
            // The unchecked cast only works if the concrete subclass implements V.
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
}
