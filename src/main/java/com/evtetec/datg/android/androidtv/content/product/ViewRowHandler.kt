/*
 * Each post logs at debug level and then emits on its own subject. Subscribers get read-only views
 * of those subjects, and the singleton scope makes every poster and subscriber share one pair.
 */
package com.evtetec.datg.android.androidtv.content.product

import com.evtetec.datg.groot.Groot
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Relays selected-row and destroy-view events to interested subscribers.
 */
@Singleton
class ViewRowHandler @Inject constructor() {

    /**
     * A PublishSubject keeps no history, so an index posted before anyone subscribes is lost.
     */
    private val selectedRowSubject: PublishSubject<Int> = PublishSubject.create()
    private val onDestroyViewSubject: PublishSubject<Unit> = PublishSubject.create()

    fun postOnDestroy() {
        Groot.debug(ViewRowHandler::class.java.simpleName, "postOnDestroyView")
        onDestroyViewSubject.onNext(Unit)
    }

    fun postSelectedRowUpdate(index: Int) {
        Groot.debug(ViewRowHandler::class.java.simpleName, "postSelectedRowUpdate index: $index")
        selectedRowSubject.onNext(index)
    }

    /**
     * hide() stops callers from casting back to the subject and emitting events themselves.
     */
    fun registerForOnDestroyView(): Observable<Unit> = onDestroyViewSubject.hide()

    fun registerForSelectedRowChanges(): Observable<Int> = selectedRowSubject.hide()
}
