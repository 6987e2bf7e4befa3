/*
 * Only onLoadCompleted is overridden, and the other callbacks keep the interface's default bodies.
 * Each completed load's LoadEventInfo goes into a subject that loadCompletedObservable exposes.
 */
package com.evtetec.datg.walkman.exoplayer

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Emits the load info of each load a media source completes.
 */
open class ReactiveAdaptiveMediaSourceEventListener : MediaSourceEventListener {

    /**
     * A PublishSubject, so a subscriber misses loads that completed before it subscribed.
     */
    private val loadCompletedSubject = PublishSubject.create<LoadEventInfo>()

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        loadCompletedSubject.onNext(loadEventInfo)
    }

    fun loadCompletedObservable(): Observable<LoadEventInfo> = loadCompletedSubject.hide()
}
