package com.evtetec.datg.android.androidtv.playermanager

import com.evtetec.dtci.product.models.videoplayer.AdsDeliveryType
import com.evtetec.dtci.product.models.videoplayer.AdsType
import com.evtetec.dtci.product.models.videoplayer.AssetDeliveryType
import com.evtetec.dtci.product.models.videoplayer.PlaybackType

/**
 * The player data of a video together with the four types MediaPlayerManager picks its player
 * builder by.
 */
data class MediaPlayerInfo(
    val playerCreationData: PlayerCreationData,
    val playbackType: PlaybackType,
    val assetDeliveryType: AssetDeliveryType,
    val adsType: AdsType,
    val adsDeliveryType: AdsDeliveryType
)
