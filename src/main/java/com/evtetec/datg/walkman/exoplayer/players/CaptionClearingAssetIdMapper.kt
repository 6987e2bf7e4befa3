/*
 * Maps each Metadata emission to its assetId, so operators further down see only the id strings.
 */
package com.evtetec.datg.walkman.exoplayer.players

import com.evtetec.datg.walkman.model.Metadata

import io.reactivex.functions.Function

internal object CaptionClearingAssetIdMapper : Function<Metadata, String> {
    override fun apply(metadata: Metadata) = metadata.assetId
}
