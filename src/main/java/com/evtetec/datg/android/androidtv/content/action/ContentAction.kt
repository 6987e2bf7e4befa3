package com.evtetec.datg.android.androidtv.content.action

import android.net.Uri

import com.evtetec.datg.android.androidtv.analytics.event.InitiationType

/**
 * Something a content screen asks the screen around it to do; posted through [ActionHandler].
 */
sealed class ContentAction {

    companion object {
        private const val VIDEO_SEGMENT = "video"
        private const val SETTINGS_SEGMENT = "settings"
        private const val RESOURCE_PARAMETER = "resource"

        /**
         * The action a link into the product screens asks for: ".../video/<id>" plays that video as
         * a deep link; a "resource" parameter opens that screen, or the settings screen when the
         * link's last path segment is "settings". Any other link asks for nothing.
         */
        @JvmStatic
        fun fromUri(uri: Uri): ContentAction? {
            val segments = uri.pathSegments.orEmpty()
            val videoIndex = segments.indexOf(VIDEO_SEGMENT)
            if (videoIndex >= 0 && videoIndex < segments.size - 1) {
                return ShowVideoAction(id = segments[videoIndex + 1], playbackType = PlaybackType.DEEP_LINK)
            }
            val resource = uri.getQueryParameter(RESOURCE_PARAMETER)?.takeIf { it.isNotBlank() } ?: return null
            return if (segments.lastOrNull() == SETTINGS_SEGMENT) {
                SettingsScreenAction(resource)
            } else {
                ShowContentScreenAction(resource, isDeepLink = true)
            }
        }
    }
}

/**
 * Plays a video, given by its [id] or by the [resource] URL of its video player (the resource
 * wins when both are given). An action with neither keeps the current player.
 */
data class ShowVideoAction(
    val id: String? = null,
    val resource: String? = null,
    val playbackType: PlaybackType = PlaybackType.NONE
) : ContentAction()

/**
 * Opens an interior content screen from its [resource] URL; [parentLayoutTitle] is the title of
 * the screen it was opened from.
 */
data class ShowContentScreenAction(
    val resource: String,
    val parentLayoutTitle: String? = null,
    val isDeepLink: Boolean = false
) : ContentAction()

/**
 * Opens the settings screen from its [resource] URL.
 */
data class SettingsScreenAction(val resource: String) : ContentAction()

/**
 * The content behind the player became transparent (the video shows) or opaque.
 */
data class ContentBackgroundChangedAction(val isTransparent: Boolean) : ContentAction()

/**
 * The user has not pressed a key for a while.
 */
object InteractionTimeoutAction : ContentAction()

/**
 * The content on screen is out of date and is loaded again.
 */
object RefreshAction : ContentAction()

/**
 * Why a video starts playing, and so how it plays: in the background behind the content or in
 * front of it.
 */
enum class PlaybackType {
    NONE,
    BACKGROUND_FORCE,
    BACKGROUND_POLITE,
    PLAYLIST,
    DEEP_LINK,
    EXTERNAL_PLAYBACK,
    SKIP,
    BREAKING_NEWS
}

/**
 * How analytics name the start of a video played for this reason.
 */
val PlaybackType.toInitiationType: InitiationType
    get() = when (this) {
        PlaybackType.BACKGROUND_FORCE, PlaybackType.BACKGROUND_POLITE -> InitiationType.AUTO
        PlaybackType.PLAYLIST, PlaybackType.SKIP -> InitiationType.CONTINUOUS
        PlaybackType.DEEP_LINK -> InitiationType.DEEPLINK
        else -> InitiationType.GENERAL_CLICK
    }
