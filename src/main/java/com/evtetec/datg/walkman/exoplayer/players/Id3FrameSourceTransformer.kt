package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.walkman.model.Metadata

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class Id3FrameSourceTransformer constructor(val player: BaseExoPlayer) :
        Function<Observable<Metadata>, Observable<Metadata>> {
    /**
     * Id3FrameFilter is applied only to the take(1) branch; the skip(1) branch is joined by merge
     * unfiltered.
     */
    override fun apply(observable: Observable<Metadata>): Observable<Metadata> =
            Observable.merge(observable
                    .take(1)
                    .filter(Id3FrameFilter(this)), observable
                    .skip(1))
}
