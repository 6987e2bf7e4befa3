/*
 * Immutable snapshot of what the featured channels row shows.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import com.evtetec.datg.android.abc.common.extensions.getFeaturedChannelsRowMinTileCount
import com.evtetec.datg.nebula.config.Guardians

data class FeaturedChannelsState(
    val selectedChannelId: String? = null,
    val tiles: List<FeaturedChannelTile> = emptyList(),
    val title: String = "",
    val isLoading: Boolean = false,
    val positionToScroll: Int? = null
) {
    /**
     * Recomputed on every read: with a minimum count of 3, two tiles keep the row hidden even when
     * the feature is enabled.
     */
    val isVisible
        get() = isFeaturedChannelsEnabled() && tiles.count() >= Guardians.getFeaturedChannelsRowMinTileCount()
}
