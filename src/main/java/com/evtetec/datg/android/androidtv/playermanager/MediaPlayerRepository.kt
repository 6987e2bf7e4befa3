package com.evtetec.datg.android.androidtv.playermanager

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import o8.o_2

@Singleton
class MediaPlayerRepository @Inject constructor() {
    var videoId: String? = null
        set(value) {
            field = value

            // A null id is still emitted, as an empty string, so subscribers are notified when the
            // video is cleared.
            currentVideoIdSubject.onNext(value ?: "")
        }

    val isLoadingContent = PublishSubject.G0<Boolean>()
    private val currentVideoIdSubject = PublishSubject.G0<String>()
    fun currentVideoIdObservable(): o_2<String> = currentVideoIdSubject.r().o0()
}
