/*
 * Turns media source load callbacks into a stream of MediaSourceEvents for reactive subscribers.
 * Each load callback logs the call. When a period id is present, it then pushes the matching event
 * into a private subject, which callers can only reach through events. The load info, media data
 * and error details are not passed on.
 */
package com.evtetec.datg.novacorps.player.ext.ima.player.exo

import com.evtetec.datg.groot.Groot
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.IOException

class MediaSourceReactiveEvents : MediaSourceEventListener {

    /**
     * A PublishSubject replays nothing, so subscribers receive only the events emitted after they
     * subscribe.
     */
    private val eventsSubject = PublishSubject.create<MediaSourceEvents>()
    /**
     * hide() stops callers from casting back to the subject and emitting their own events.
     */
    val events: Observable<MediaSourceEvents> = eventsSubject.hide()

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        Groot.debug("MediaSourceEvents", "onLoadCanceled index: $windowIndex $mediaPeriodId")
        // A null period id is still logged but produces no event, since every event type requires
        // a non-null period.
        mediaPeriodId?.apply {
            eventsSubject.onNext(MediaSourceEvents.OnLoadCanceled(this, windowIndex))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        Groot.debug("MediaSourceEvents", "onLoadCompleted index: $windowIndex $mediaPeriodId")
        mediaPeriodId?.apply {
            eventsSubject.onNext(MediaSourceEvents.OnLoaded(this, windowIndex))
        }
    }

    /**
     * The IOException and the wasCanceled flag are not forwarded, so OnLoadError carries only the
     * period and the window index.
     */
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        Groot.debug("MediaSourceEvents", "onLoadError index: $windowIndex $mediaPeriodId")
        mediaPeriodId?.apply {
            eventsSubject.onNext(MediaSourceEvents.OnLoadError(this, windowIndex))
        }
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        Groot.debug("MediaSourceEvents", "onLoadStarted index: $windowIndex $mediaPeriodId")
        mediaPeriodId?.apply {
            eventsSubject.onNext(MediaSourceEvents.OnLoad(this, windowIndex))
        }
    }

    /**
     * This callback and onUpstreamDiscarded only defer to the listener's defaults and put nothing
     * on the stream.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData?) {
        super.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData)
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData?) {
        super.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData)
    }
}
