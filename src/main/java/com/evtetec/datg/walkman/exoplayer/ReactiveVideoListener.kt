/*
 * onVideoSizeChanged drops the rotation and the pixel aspect ratio and pushes (width, height) into
 * a PublishSubject. videoSizeChangedObservable exposes it only as a read-only view, so a late
 * subscriber gets no earlier size.
 */
package com.evtetec.datg.walkman.exoplayer

import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Emits (width, height) each time the player reports a new video size.
 */
open class ReactiveVideoListener : VideoListener {

    private val videoSizeChangedSubject = PublishSubject.create<Pair<Int, Int>>()

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        videoSizeChangedSubject.onNext(width to height)
    }

    fun videoSizeChangedObservable(): Observable<Pair<Int, Int>> = videoSizeChangedSubject.hide()
}
