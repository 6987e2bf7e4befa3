/*
 * Answers early access checks for videos, channels and events. Authentication (AuthN) is needed
 * only when the access level is AUTHENTICATED, and then it is satisfied by
 * AuthenticationManager.isAuthenticated. Authorization (AuthZ) passes when the brand is available
 * to the user or the access level is ALL. Events pass every check.
 */
package com.evtetec.datg.android.abc.authentication

import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.Event
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdobeEarlyAuthCheck @Inject constructor(
    private val authenticationManager: AuthenticationManager
) : EarlyAuthCheck {
    /**
     * A null video has a null access level, which is not AUTHENTICATED, so it counts as
     * accessible.
     */
    override fun hasAccessAuthN(video: Video?): Boolean =
            video?.accessLevel != AccessLevel.AUTHENTICATED ||
            authenticationManager.isAuthenticated()

    override fun hasAccessAuthZ(video: Video?): Boolean {
        // Falls back to the show's brand when the video has none; both may be null.
        val brand = video?.brand ?: video?.show?.brand
        return hasAccessAuthZ(brand, video?.accessLevel)
    }

    override fun requiresAuthN(video: Video?): Boolean =
            video?.accessLevel == AccessLevel.AUTHENTICATED

    override fun hasAccessAuthN(channel: Channel?): Boolean =
            channel?.accessLevel != AccessLevel.AUTHENTICATED ||
                    authenticationManager.isAuthenticated()

    override fun hasAccessAuthZ(channel: Channel?): Boolean =
            hasAccessAuthZ(channel?.brand, channel?.accessLevel)

    override fun requiresAuthN(channel: Channel?): Boolean =
            channel?.accessLevel == AccessLevel.AUTHENTICATED

    /**
     * ALL grants access even when the brand is unavailable, for example a null brand with level
     * ALL returns true.
     */
    private fun hasAccessAuthZ(brand: Brand?, level: AccessLevel?) : Boolean =
        authenticationManager.isBrandAvailable(brand) || level == AccessLevel.ALL

    /**
     * Events always pass both access checks yet always report that authentication is required.
     */
    override fun hasAccessAuthN(event: Event?): Boolean = true
    override fun hasAccessAuthZ(event: Event?): Boolean = true
    override fun requiresAuthN(event: Event?): Boolean = true
}
