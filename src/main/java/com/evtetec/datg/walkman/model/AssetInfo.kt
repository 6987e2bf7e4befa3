package com.evtetec.datg.walkman.model

/**
 * What the stream's host tells about one asset: the length of a slice in seconds, the prefix of
 * its thumbnail urls (one thumbnail per slice) and whether the asset is an ad.
 */
data class AssetInfo(val assetId: String,
                     val sliceDuration: Double,
                     val thumbnailPrefix: String?,
                     val ad: Boolean) {
    fun isAd(): Boolean = ad
}
