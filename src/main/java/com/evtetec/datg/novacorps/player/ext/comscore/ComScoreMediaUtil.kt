@file:JvmName("ComScoreMediaUtil")

package com.evtetec.datg.novacorps.player.ext.comscore

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.model.Media

/**
 * There are many Video properties that are null in certain configurations.
 * Observe the possible null values are handled to fit the requirements of [ComScoreMedia]
 */
fun Video.toComScoreMedia(): ComScoreMedia {
    // Prefers the "uplynk" asset, otherwise the first asset. A non-null but empty assets list
    // gives an empty assetUrl. No assets gives an empty assetUrl.
    val assetUrl: String? = assets?.find {
        it.storageType == "uplynk"
    }?.url ?: assets?.firstOrNull()?.url

    // A null id becomes "". affiliateId is always null here.
    return ComScoreMedia(Media.ContentType.VIDEO,
            id ?: "",
            title,
            assetUrl ?: "",
            type.toString(),
            accessLevel,
            rating.value,
            show?.id,
            null,
            show?.brand,
            show?.showPrefix,
            duration,
            seasonNumber?.toInt() ?: 0,
            episodeNumber?.toInt() ?: 0,
            show?.title,
            show?.genre,
            tmsId,
            airTime,
            availableDate
    )
}


/**
 * Maps a brand string to its ComScore label. FX and Nat Geo brands give "" silently. An
 * unrecognised brand logs an error and also gives "".
 */
fun String?.toComScoreMetadataValue(affiliate: String = ""): String {
    return when (Brand.getBrandFromString(this)) {
        Brand.ABC -> affiliate.takeIf { it.isNotEmpty() } ?: "ABC"
        Brand.DISNEY -> "Disney Channel"
        Brand.DISNEY_XD -> "Disney XD"
        Brand.DISNEY_JR -> "Disney Junior"
        Brand.FREEFORM -> "Freeform"
        Brand.ABC_NEWS -> "ABC News"
        Brand.FX, Brand.FXX, Brand.FXM, Brand.FX_NOW,
        Brand.NAT_GEO, Brand.NAT_GEO_WILD, Brand.NAT_GEO_TV -> ""
        else -> {
            Groot.error("Error getting ComScore value from String: $this. Returning empty string.")
            ""
        }
    }
}
