package com.evtetec.datg.android.androidtv.deeplinking

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer

/**
 * The screen a deep link leads to, with what that screen needs to open.
 */
sealed class DeeplinkTarget

/** The home screen. */
object HomeTarget : DeeplinkTarget()

/** The TV provider sign-in screen. */
object AuthProviderTarget : DeeplinkTarget()

/** The live screen. */
class LiveTarget : DeeplinkTarget()

/** The shows screen, opened on [path] when the link names one. */
class ShowsTarget(val path: String? = null) : DeeplinkTarget()

/** The page of one show; [layout] is the show's page when it was loaded. */
class ShowDetailsTarget(val layout: Layout? = null) : DeeplinkTarget()

/** The page of a collection. */
class CollectionsTarget(val layout: Layout) : DeeplinkTarget()

/** The player, for the video of [videoPlayer]. */
class VideoPlayerTarget(val videoPlayer: VideoPlayer) : DeeplinkTarget()
