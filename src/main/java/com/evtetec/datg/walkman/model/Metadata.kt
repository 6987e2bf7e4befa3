package com.evtetec.datg.walkman.model

/**
 * Timed metadata of a stream position: the asset playing, its slice index and the rendition
 * (ray) it comes from. assetInfo is set when the asset's details are known.
 */
data class Metadata(val assetId: String,
                    val sliceIndex: Int,
                    val ray: String?,
                    val assetInfo: AssetInfo? = null)
