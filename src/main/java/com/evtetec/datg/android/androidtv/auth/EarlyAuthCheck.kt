package com.evtetec.datg.android.androidtv.auth

import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.Event

/**
 * Checks made before a video, channel or event opens: whether it needs a signed-in TV provider
 * (AuthN), whether the user passes that (AuthN access), and whether the provider gives the
 * content's network (AuthZ access).
 */
interface EarlyAuthCheck {

    fun requiresAuthN(video: Video?): Boolean
    fun requiresAuthN(channel: Channel?): Boolean
    fun requiresAuthN(event: Event?): Boolean

    fun hasAccessAuthN(video: Video?): Boolean
    fun hasAccessAuthN(channel: Channel?): Boolean
    fun hasAccessAuthN(event: Event?): Boolean
    fun hasAccessAuthN(tile: OnNowRowTile?): Boolean

    fun hasAccessAuthZ(video: Video?): Boolean
    fun hasAccessAuthZ(channel: Channel?): Boolean
    fun hasAccessAuthZ(event: Event?): Boolean
    fun hasAccessAuthZ(tile: OnNowRowTile?): Boolean
}
