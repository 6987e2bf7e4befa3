package com.evtetec.datg.android.androidtv.auth

import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.Event
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The early checks answered from the content's access level and the signed-in TV provider.
 */
@Singleton
class AdobeEarlyAuthCheck @Inject constructor(
    private val authenticationManager: AuthenticationManager
) : EarlyAuthCheck {

    /** Only content at the AUTHENTICATED level needs a signed-in provider. */
    override fun requiresAuthN(video: Video?): Boolean = video?.accessLevel == AccessLevel.AUTHENTICATED

    override fun requiresAuthN(channel: Channel?): Boolean = channel?.accessLevel == AccessLevel.AUTHENTICATED

    /** Events always ask for a signed-in provider. */
    override fun requiresAuthN(event: Event?): Boolean = true

    override fun hasAccessAuthN(video: Video?): Boolean =
        !requiresAuthN(video) || authenticationManager.isAuthenticated

    override fun hasAccessAuthN(channel: Channel?): Boolean =
        !requiresAuthN(channel) || authenticationManager.isAuthenticated

    /** The event's own player decides; the early check lets it through. */
    override fun hasAccessAuthN(event: Event?): Boolean = true

    /** An On Now tile is checked as its channel: by the channel's access level. */
    override fun hasAccessAuthN(tile: OnNowRowTile?): Boolean =
        tile?.accessLevel != AccessLevel.AUTHENTICATED || authenticationManager.isAuthenticated

    /** The video's own brand comes first; the show's brand is the fallback. */
    override fun hasAccessAuthZ(video: Video?): Boolean =
        hasAccessAuthZ(video?.brand ?: video?.show?.brand, video?.accessLevel)

    override fun hasAccessAuthZ(channel: Channel?): Boolean =
        hasAccessAuthZ(channel?.brand, channel?.accessLevel)

    override fun hasAccessAuthZ(event: Event?): Boolean = true

    override fun hasAccessAuthZ(tile: OnNowRowTile?): Boolean =
        hasAccessAuthZ(tile?.brand, tile?.accessLevel)

    /**
     * Content open to ALL passes; otherwise the provider must carry the brand. Content without a
     * brand passes only at the ALL level.
     */
    private fun hasAccessAuthZ(brand: Brand?, level: AccessLevel?): Boolean =
        level == AccessLevel.ALL || (brand != null && authenticationManager.isBrandAvailable(brand))
}
