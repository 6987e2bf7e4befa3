@file:JvmName("FeaturedChannelTileKt")

package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.content.res.Resources
import com.evtetec.datg.android.abc.common.extensions.formatChannelTitle
import com.evtetec.datg.android.abc.common.extensions.getCurrentAiring
import com.evtetec.datg.android.abc.common.extensions.getImageUrl
import com.evtetec.datg.android.abc.common.extensions.isFeaturedChannelsEnabled
import com.evtetec.datg.android.abc.utils.ImageUtil
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel

/**
 * Extension function to convert Channel to FeaturedChannelTile.
 *
 * @param resources           Resources for formatting the channel title
 * @param locked              Whether tile is locked
 * @param accessible          Whether tile is accessible
 * @param lbsAuthenticated    When false, a channel that requires LBS is shown as locked
 * @param isPlaying           Whether this is the currently playing channel
 * @param isLoading           Whether the tile is currently loading
 * @return FeaturedChannelTile ready for UI display
 */
fun Channel.toFeaturedChannelTile(
    resources: Resources,
    locked: Boolean,
    accessible: Boolean,
    lbsAuthenticated: Boolean,
    isPlaying: Boolean = false,
    isLoading: Boolean = false
): FeaturedChannelTile {
    // Read once so program, duration and air time all describe the same airing. With no current
    // airing, all three are null.
    val currentAiring = getCurrentAiring()
    // A tile is locked whenever locked is true. It is also locked when the channel requires LBS
    // and the user is not LBS-authenticated, so lbsAuthenticated alone never unlocks it.
    // thumbnailBackground and backgroundFallback both read the same "background" image.
    return FeaturedChannelTile(
        channelId = id,
        title = title,
        logoUrl = images.getImageUrl(ImageUtil.TYPE_OVERLAY_TOP),
        logoFallback = title,
        program = currentAiring?.program,
        duration = currentAiring?.duration,
        airTime = currentAiring?.displayAirTime,
        genericProgrammingTitle = formatChannelTitle(resources),
        thumbnailFallback = images.getImageUrl(ImageUtil.TYPE_THUMBNAIL),
        thumbnailBackground = images.getImageUrl(ImageUtil.TYPE_BACKGROUND),
        brand = brand,
        accessLevel = accessLevel,
        accessTags = accessTags,
        backgroundFallback = images.getImageUrl(ImageUtil.TYPE_BACKGROUND),
        isTileLocked = locked || (!lbsAuthenticated && requiresLbs),
        isTileAccessible = accessible,
        isPlaying = isPlaying,
        isLoading = isLoading
    )
}

/**
 * Checks whether featured channels are enabled in Guardians.
 */
fun isFeaturedChannelsEnabled(): Boolean {
    // The explicit Guardians receiver keeps this call from resolving to this receiverless
    // function, so it does not recurse.
    return Guardians.isFeaturedChannelsEnabled()
}
