/*
 * Keeps the current video id in one shared instance and emits each new value to subscribers, with
 * a separate stream that callers push loading states to.
 */
package com.evtetec.datg.android.androidtv.playermanager

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Observable

@Singleton
class MediaPlayerRepository @Inject constructor() {
    var videoId: String? = null
        set(value) {
            field = value

            // Null is sent as an empty string, because the subject only carries non-null strings.
            currentVideoIdSubject.onNext(value ?: "")
        }

    val isLoadingContent = PublishSubject.create<Boolean>()
    private val currentVideoIdSubject = PublishSubject.create<String>()
    /**
     * Repeated ids are dropped. PublishSubject replays nothing, so subscribers only see ids set
     * after they subscribe.
     */
    fun currentVideoIdObservable(): Observable<String> = currentVideoIdSubject.distinctUntilChanged().share()
}
