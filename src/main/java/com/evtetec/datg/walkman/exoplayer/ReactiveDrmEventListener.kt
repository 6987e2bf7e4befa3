package com.evtetec.datg.walkman.exoplayer

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Emits the errors of a DRM session manager. Subclasses may override the callback and call super.
 */
open class ReactiveDrmEventListener : DefaultDrmSessionEventListener {

    private val errorSubject = PublishSubject.create<Exception>()

    override fun onDrmSessionManagerError(e: Exception?) {
        e?.let { errorSubject.onNext(it) }
    }

    fun drmErrorObservable(): Observable<Exception> = errorSubject.hide()
}
