/*
 * Holds the video currently shown for continue watching and pushes each accepted video to
 * subscribers through a hot stream. queueThumbnail stores a live thumbnail, which queueContent
 * later copies onto live videos; live videos are dropped once topRowIsLive is set.
 */
package com.evtetec.datg.android.androidtv.continuewatching

import com.evtetec.datg.android.androidtv.model.TileContent

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Observable

@Singleton
class ContinueWatchingRepository @Inject constructor() {

    private val continueWatchingSubject = PublishSubject.create<TileContent.Video>()
    /**
     * share() and hide() give a multicast, read-only view; as a PublishSubject feed, subscribers
     * get only videos queued after they subscribe.
     */
    val continueWatchingObservable: Observable<TileContent.Video> = continueWatchingSubject.share().hide()

    internal var topRowIsLive = false

    internal var currentContent: TileContent.Video? = null
    internal var currentThumbnail: String? = null

    fun queueContent(tileContent: TileContent.Video, isLiveContent: Boolean) {
        if (isLiveContent && topRowIsLive) {
            return
        } else if (isLiveContent) {
            // This overwrites the video's own thumbUrl, with null if no live thumbnail was queued
            // yet.
            tileContent.thumbUrl = currentThumbnail
        }
        currentContent = tileContent
        continueWatchingSubject.onNext(tileContent)
    }

    /**
     * Allows thumbnail update while continue watching video remains the same
     */
    fun queueThumbnail(currentThumbnail: String?, isLiveContent: Boolean) {
        if (isLiveContent) {
            this.currentThumbnail = currentThumbnail
        }
    }
}
