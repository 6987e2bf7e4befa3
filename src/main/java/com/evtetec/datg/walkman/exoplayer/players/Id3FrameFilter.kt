package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.walkman.model.Metadata

import io.reactivex.functions.Predicate

// Applied to the first ID3 frame only: when the player is set to skip the first metadata,
// a frame with slice index 0 is dropped; every other frame passes through.
internal class Id3FrameFilter constructor(private val transformer: Id3FrameSourceTransformer) : Predicate<Metadata> {
    /**
     * The skip flag is read on each test, so a change applies to the next frame checked.
     */
    override fun test(metadata: Metadata) = !transformer.player.skipFirstMetadata || metadata.sliceIndex != 0
}
