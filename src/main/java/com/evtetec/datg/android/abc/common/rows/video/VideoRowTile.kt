/*
 * Immutable set of values a video row card is built from, including playback progress and the
 * server time.
 */
package com.evtetec.datg.android.abc.common.rows.video

import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

import java.util.Date

data class VideoRowTile(
    val video: Video,
    val layoutType: LayoutType,
    val videoProgress: VideoProgress,
    val shouldDisplayShowTitle: Boolean,
    val serverTime: Date
) {
    /**
     * True only for SHOW or COLLECTION layouts. It is computed at construction and left out of
     * equals and toString.
     */
    val isContentDetails: Boolean = layoutType == LayoutType.SHOW || layoutType == LayoutType.COLLECTION
}
