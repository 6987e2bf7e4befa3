package com.evtetec.datg.android.androidtv.playermanager

import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenMedia
import com.evtetec.datg.novacorps.player.model.Media

/**
 * A video player response of the client API: the asset's URL (its resource), the closed
 * captions file, the client-side ad tag, the media and the Nielsen values.
 */
class VideoPlayerCfa(
    val assetId: String,
    val assetUrl: String?,
    val closedCaptionsUrl: String?,
    val adTag: String?,
    val media: Media?,
    val nielsenMedia: NielsenMedia?
) : PlayerCreationData()
