/*
 * Base fragment that turns close and replace requests into Rx events. A hosting dialog subscribes
 * to both streams, and subclasses trigger them through the protected methods.
 */
package com.evtetec.datg.android.androidtv.common.view

import androidx.fragment.app.Fragment

import io.reactivex.subjects.PublishSubject

open class DialogInnerFragment : Fragment() {

    /**
     * PublishSubject only delivers to current subscribers, so anything emitted before the host
     * subscribes is dropped.
     */
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()
    private val updateFragmentSubject: PublishSubject<DialogInnerFragment> = PublishSubject.create()

    protected fun dismiss() {
        dismissSubject.onNext(Unit)
    }

    fun dismissObservable() = dismissSubject.hide()

    protected fun updateFragment(newFragment: DialogInnerFragment) {
        updateFragmentSubject.onNext(newFragment)
    }

    fun updateFragmentObservable() = updateFragmentSubject.hide()
}
