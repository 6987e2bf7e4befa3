package com.evtetec.datg.walkman.exoplayer.id3frame.factory

import com.evtetec.datg.walkman.exoplayer.id3frame.Id3FrameSource
import com.google.android.exoplayer2.metadata.id3.Id3Frame

/**
 * Chooses the frame source for a stream from the first ID3 frame it sends. Returns null to keep
 * the frame source the player was built with.
 */
interface Id3FrameSourceFactory {

    fun create(firstFrame: Id3Frame): Id3FrameSource?
}
