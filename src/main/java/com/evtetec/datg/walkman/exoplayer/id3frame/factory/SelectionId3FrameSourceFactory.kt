package com.evtetec.datg.walkman.exoplayer.id3frame.factory

import com.evtetec.datg.walkman.exoplayer.id3frame.Id3FrameSource
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame

/**
 * Selects the Uplynk frame source when the stream's first frame is one of the text frames Uplynk
 * sends with each slice (asset id, ray or slice index); any other stream keeps the player's own
 * frame source.
 */
class SelectionId3FrameSourceFactory : Id3FrameSourceFactory {

    override fun create(firstFrame: Id3Frame): Id3FrameSource? =
        if (firstFrame is TextInformationFrame && firstFrame.id in UPLYNK_FRAME_IDS) UplynkId3FrameSource() else null

    private companion object {
        val UPLYNK_FRAME_IDS = setOf(UplynkId3FrameSource.ASSET_ID, UplynkId3FrameSource.RAY, UplynkId3FrameSource.SLICE_INDEX)
    }
}
