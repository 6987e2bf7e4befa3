package com.evtetec.datg.android.abc.common.extensions

import android.content.res.Resources
import com.evtetec.datg.android.abc.live.onnow.LBS
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.android.abc.utils.ImageUtil
import com.evtetec.datg.nebula.pluto.model.Channel

/**
 * The On Now tile of a channel: its logo, the program airing now and the images of the channel.
 * [hasCurrentPermission] is whether the app may read the device location now, which decides the
 * location access of a channel that requires LBS.
 */
fun Channel.toOnNowRowTile(hasCurrentPermission: Boolean, resources: Resources): OnNowRowTile {
    // Read once so program and duration describe the same airing.
    val currentAiring = getCurrentAiring()
    return OnNowRowTile(
        id = id,
        title = title,
        logoUrl = images.getImageUrl(ImageUtil.TYPE_OVERLAY_TOP),
        logoFallback = title,
        program = currentAiring?.program,
        duration = currentAiring?.duration,
        genericProgrammingTitle = formatChannelTitle(resources),
        thumbnailFallback = images.getImageUrl(ImageUtil.TYPE_THUMBNAIL),
        thumbnailBackground = images.getImageUrl(ImageUtil.TYPE_BACKGROUND),
        brand = brand,
        hasLBSAccess = when {
            !requiresLbs -> LBS.NO_REQUIRED
            hasCurrentPermission -> LBS.GRANTED
            else -> LBS.NOT_GRANTED
        },
        affiliateId = affiliateId,
        accessLevel = accessLevel,
        accessTags = accessTags
    )
}

/**
 * The On Now tiles of the channels, in order; none when the row is not enabled.
 */
fun List<Channel>.toOnNowRowTileList(
    enabled: Boolean,
    hasCurrentPermission: Boolean,
    resources: Resources
): List<OnNowRowTile> =
    if (enabled) map { channel -> channel.toOnNowRowTile(hasCurrentPermission, resources) } else emptyList()
