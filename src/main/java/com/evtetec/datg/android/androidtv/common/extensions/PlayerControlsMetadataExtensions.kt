package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.model.PlayerControlsMetadata
import com.evtetec.datg.android.androidtv.model.VideoCategory
import com.evtetec.datg.nebula.pluto.model.Video

/**
 * What the player controls show for this video: its plain title (the controls put the season and
 * episode number before it), the air date and length, the show, the descriptions, the TV rating,
 * its duration in milliseconds and its image; the controls ask for sign-in when the video needs an
 * authenticated user.
 */
fun Video?.toPlayerControlsMetadata(context: Context, earlyAuthCheck: EarlyAuthCheck): PlayerControlsMetadata? {
    val video = this ?: return null
    val category = when {
        video.isMovie -> VideoCategory.SPECIAL_MOVIE
        video.isShortform -> VideoCategory.CLIP
        else -> VideoCategory.STANDARD_EPISODE
    }
    return PlayerControlsMetadata(
        videoId = video.id,
        title = video.title,
        subtitle = video.formatEpisodeSubtitle(),
        showTitle = video.showTitle ?: video.show.title,
        description = video.description,
        longDescription = video.description,
        rating = formatTvRating(video, context).toString(),
        videoCategory = category,
        videoDuration = video.duration,
        images = listOfNotNull(video.images.getImageUrl("video")),
        requiresAuthentication = earlyAuthCheck.requiresAuthN(video),
        seasonEpisodeNumber = video.formatEpisodeNumber(context, true),
        monthDayYearDuration = formatMetadata(video, MetadataType.MONTH_DAY_YEAR_DATE, MetadataType.DURATION).first,
        airDate = formatAirTimeForDaily(video, true),
        yearDate = formatMetadata(video, MetadataType.YEAR).first
    )
}
