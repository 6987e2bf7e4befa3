package com.evtetec.datg.walkman.exoplayer.id3frame

import com.evtetec.datg.walkman.model.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame

/**
 * Reads the frames an Uplynk stream sends with each slice: TIT2 holds the asset id, TIT3 the ray
 * (rendition) and TRCK the slice index. When a TRCK frame arrives after an asset id, one Metadata
 * is emitted for that slice. Every frame is also passed on as a (key, value) pair.
 */
class UplynkId3FrameSource : SimpleId3FrameSource() {

    private var assetId: String? = null
    private var ray: String? = null

    override fun handle(id3Frame: Id3Frame) {
        super.handle(id3Frame)
        if (id3Frame !is TextInformationFrame) return
        val value = id3Frame.value ?: return
        when (id3Frame.id) {
            ASSET_ID -> assetId = value
            RAY -> ray = value
            SLICE_INDEX -> {
                val id = assetId ?: return
                val sliceIndex = value.trim().toIntOrNull() ?: return
                metadataSubject.onNext(Metadata(id, sliceIndex, ray))
            }
        }
    }

    companion object {
        const val ASSET_ID = "TIT2"
        const val RAY = "TIT3"
        const val SLICE_INDEX = "TRCK"
    }
}
