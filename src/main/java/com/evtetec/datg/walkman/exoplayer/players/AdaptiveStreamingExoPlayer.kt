package com.evtetec.datg.walkman.exoplayer.players

import android.content.Context
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.exoplayer.id3frame.Id3FrameSource
import com.evtetec.datg.walkman.exoplayer.id3frame.factory.Id3FrameSourceFactory
import com.evtetec.datg.walkman.model.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import io.reactivex.Observable

/**
 * The Walkman for HLS and DASH streams that the apps construct. ID3 frames go to frameSource;
 * given an id3FrameSourceFactory, the stream's first frame may select another source instead,
 * which then gets that frame and every later one.
 */
class AdaptiveStreamingExoPlayer private constructor(
    private val selectingSource: SelectingId3FrameSource,
    context: Context
) : Walkman by BaseExoPlayer(context, selectingSource) {

    constructor(
        context: Context,
        frameSource: Id3FrameSource,
        id3FrameSourceFactory: Id3FrameSourceFactory? = null
    ) : this(SelectingId3FrameSource(frameSource, id3FrameSourceFactory), context)

    constructor(context: Context, id3FrameSource: Id3FrameSource) : this(context, id3FrameSource, null)

    /**
     * The frame source in use: the one given at construction until the factory selects another.
     */
    val id3FrameSource: Id3FrameSource
        get() = selectingSource.current

    private class SelectingId3FrameSource(
        @Volatile var current: Id3FrameSource,
        private val factory: Id3FrameSourceFactory?
    ) : Id3FrameSource {

        private var selected = factory == null

        // The selection can happen after subscribers attached, so the streams follow the
        // source in use.
        private val sourceChanges = io.reactivex.subjects.BehaviorSubject.createDefault(current)

        override val infoObservable: Observable<Pair<String, String>>
            get() = sourceChanges.switchMap { it.infoObservable }

        override val metadataObservable: Observable<Metadata>
            get() = sourceChanges.switchMap { it.metadataObservable }

        override fun handle(id3Frame: Id3Frame) {
            if (!selected) {
                selected = true
                factory?.create(id3Frame)?.let {
                    current = it
                    sourceChanges.onNext(it)
                }
            }
            current.handle(id3Frame)
        }
    }
}
