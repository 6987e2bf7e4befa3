package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.walkman.model.Metadata

import io.reactivex.functions.j
import io.reactivex.q

internal class Id3FrameSourceTransformer constructor(val player: BaseExoPlayer) :
        j<q<Metadata>, q<Metadata>> {
    /**
     * Id3FrameFilter is applied only to the M0(1) branch; the C0(1) branch is joined by q.n0
     * unfiltered.
     */
    override fun apply(observable: q<Metadata>): q<Metadata> =
            q.n0(observable
                    .M0(1)
                    .N(Id3FrameFilter(this)), observable
                    .C0(1))
}
