package com.evtetec.datg.novacorps.player.creation

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.SimpleMediaPlayer
import com.evtetec.datg.novacorps.player.event.SegmentChangeService
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.ExternalSubtitleDataSourceInfo
import io.reactivex.Single

/**
 * Builds the player of a live stream whose URL is already known (no entitlement): it plays
 * assetUrl with no ads, asking clientSegmentService for each new program's media. The player is
 * returned unprepared.
 */
object ShieldPlayerCreation {

    @JvmStatic
    @JvmOverloads
    fun simple(
        assetUrl: String,
        player: Walkman,
        media: Media?,
        externalSubtitleData: ExternalSubtitleDataSourceInfo? = null,
        clientSegmentService: SegmentChangeService? = null
    ): Single<MediaPlayer> = Single.fromCallable {
        if (media == null) throw PlayerCreationException("No media to play", component = Component.NOVA_CORPS_PLAYER,
            element = Element.LIVE_PLAYER_CREATION, errorCode = ErrorCode.LIVE_GENERIC_ERROR)
        SimpleMediaPlayer(assetUrl, PlayerCreationSupport.assetProperties(assetUrl), true, player,
            PlayerCreationSupport.videoEvent(media, true), media, externalSubtitleData, clientSegmentService)
    }
}
