/*
 * Picks an id from the layout, turns the event arguments into extra entitlement form fields, and
 * hands both to the live creation under the event element.
 */
package com.evtetec.datg.novacorps.player.creation

import android.content.Context
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.novacorps.player.extension.videoPlayer
import com.evtetec.datg.walkman.Walkman
import io.reactivex.Single

/**
 * Builds the player of a live event: the event's layout names its video player (the stream of
 * the event), entitled like a live channel. The player is returned unprepared.
 */
object EventPlayerCreation {

    /**
     * authenticated defaults to mvpd != null and is the signed-in flag that the authorization step
     * checks. activityCardHidden is sent inverted, as activity_card.
     */
    @JvmStatic
    fun event(
        context: Context,
        layout: Layout,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        authenticationWorkflow: AuthenticationWorkflow,
        streamQuality: StreamQuality?,
        contentRating: String?,
        playerSize: String?,
        affiliateId: String?,
        mvpd: String?,
        authToken: String? = null,
        authenticated: Boolean = mvpd != null,
        activityCardHidden: Boolean = false,
        usPrivacyString: String? = null
    ): Single<MediaPlayer> {
        // Only the video player's id is checked for emptiness. A video player id of "" with a
        // video id of "v1" gives "v1", but an empty video id would be kept as it is.
        val eventId = layout.videoPlayer?.id?.takeIf { it.isNotEmpty() } ?: layout.video?.id ?: layout.id ?: ""
        // isMuted is false here. Null values are left out of the form, and these keys win over the
        // live creation's own fields of the same name.
        return LivePlayerCreation.create(context, layout, player, geoWorkflow, authorizationWorkflow, streamQuality,
            eventId, authenticated, false, mapOf(
                "locale" to contentRating,
                "player_size" to playerSize,
                "affiliate" to affiliateId,
                "mvpd" to mvpd,
                "auth_token" to authToken,
                "activity_card" to !activityCardHidden,
                "us_privacy" to usPrivacyString
            ), Element.EVENT_PLAYER_CREATION)
    }
}
