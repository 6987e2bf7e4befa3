package com.evtetec.datg.novacorps.player.ext.ima.creation

import android.content.Context
import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.ExternalSubtitleDataSourceInfo

/**
 * Defines the parameters to create a media player in the NovaCorps player extension.
 *
 * @property context The Android context.
 * @property player The Walkman instance which serves as the media playback engine.
 * @property media An instance of [Media] that provides access to content metadata.
 * @property assetUrl The url for the asset.
 * @property assetProperties Optional property bag with metadata about the asset.
 * @property playManifest The optional [PlayManifest] instance.
 * @property externalSubtitles Optional external subtitle source.
 */
data class MediaPlayerCreationParams(
    val context: Context,
    val player: Walkman,
    val media: Media,
    val assetUrl: String,
    val assetProperties: Map<Any, Any>? = null,
    val playManifest: PlayManifest? = null,
    val externalSubtitles: ExternalSubtitleDataSourceInfo? = null
)
