package com.evtetec.datg.walkman.exoplayer.id3frame

import com.evtetec.datg.walkman.model.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import io.reactivex.Observable

/**
 * Reads the ID3 frames of a stream: every frame as a (key, value) pair on infoObservable, and
 * what it makes of them as Metadata on metadataObservable.
 */
interface Id3FrameSource {

    val infoObservable: Observable<Pair<String, String>>

    val metadataObservable: Observable<Metadata>

    fun handle(id3Frame: Id3Frame)
}
