package com.evtetec.datg.android.androidtv.playermanager

import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenMedia
import com.evtetec.datg.novacorps.player.model.Media

/** A VOD entitlement: the media to authorize and the video it plays. */
class VodEntitlement(
    val media: Media,
    val video: Video?,
    val nielsenMedia: NielsenMedia? = null
) : PlayerCreationData()
