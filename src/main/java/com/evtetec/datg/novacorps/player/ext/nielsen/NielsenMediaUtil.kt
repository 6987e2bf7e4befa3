/*
 * Converts the player's Media model and the Video model into NielsenMedia records for measurement.
 * Each extension function copies fields across, and null-safe fallbacks fill the gaps in
 * incomplete source data.
 */
@file:JvmName("NielsenMediaUtil")

package com.evtetec.datg.novacorps.player.ext.nielsen

import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.groot.nielsen.toNielsenBoolean
import com.evtetec.datg.groot.nielsen.toNielsenDate
import com.evtetec.datg.nebula.pluto.StringListUtils
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.model.Media

/**
 * Video length becomes 0 when analyticsData is null. isFullEpisode is true only when type equals
 * "lf". The ad load type is always DEFAULT.
 */
fun Media.toNielsenMedia(): NielsenMedia {
    return NielsenMedia(assetId = id,
            title = title,
            airTime = analyticsData?.airTime?.toNielsenDate(),
            tmsId = analyticsData?.videoTmsId,
            analyticsId = brand?.analyticsId,
            subBrand = brand?.nielsenSubBrand()?.value,
            clientid = brand?.nielsenClientId()?.value,
            videoLength = analyticsData?.videoEpisodeDuration ?: 0,
            adLoadType = NielsenMeasurement.NielsenAdModel.DEFAULT,
            isFullEpisode = (type == "lf").toNielsenBoolean(),
            program = analyticsData?.showName)
}

fun Video.toNielsenMedia(): NielsenMedia {
    return NielsenMedia(contentType = Media.ContentType.VIDEO,
            assetId = id ?: "",
            assetName = title,
            url = assets?.firstOrNull { it.storageType == "uplynk" }?.url ?: assets?.firstOrNull()?.url ?: "",
            type = this.type.toString(),
            accessMode = accessLevel,
            rating = rating?.value,
            showId = show?.id,
            brand = show?.brand,
            showPrefix = show?.showPrefix,
            videoLength = this.duration,
            seasonNumber = this.seasonNumber?.toInt() ?: 0,
            episodeNumber = this.episodeNumber?.toInt() ?: 0,
            program = show?.title,
            segB = show?.nielsen?.genres?.let { StringListUtils.commaSeparate(it) },
            segC = this.dayPart,
            tmsId = this.tmsId,
            airTime = this.airTime,
            progen = NielsenMeasurement.NielsenProgen.getNielsenProgen(show?.nielsen?.genres?.firstOrNull()))
}
