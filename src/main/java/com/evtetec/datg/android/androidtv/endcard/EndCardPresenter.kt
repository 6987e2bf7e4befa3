/*
 * Finds and shows the next video near the end of playback. On creation it injects its services,
 * subscribes to the player's completion, position and seek streams, and requests a layout for the
 * current video. From that layout it takes the first video tile group and, within it, the first
 * video tile that passes the early auth check; that tile is the next video. Once the time left
 * falls within the end-card duration, it shows a short- or long-form card once, and a long-form
 * card gets a countdown. Completion or a click starts the next video with analytics, unless the
 * still-watching dialog takes over; destroy() disposes every subscription.
 */
package com.evtetec.datg.android.androidtv.endcard

import android.content.Context

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.event.VideoStartSource
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.getContinuousPlaybackLfTiming
import com.evtetec.datg.android.androidtv.common.extensions.getContinuousPlaybackSfTiming
import com.evtetec.datg.android.androidtv.common.extensions.formatEpisodeTitle
import com.evtetec.datg.android.androidtv.common.extensions.formatMetadata
import com.evtetec.datg.android.androidtv.common.extensions.getImage
import com.evtetec.datg.android.androidtv.common.extensions.getImageUrl
import com.evtetec.datg.android.androidtv.common.extensions.isVideoTileGroup
import com.evtetec.datg.android.androidtv.common.extensions.MetadataType
import com.evtetec.datg.android.androidtv.endcard.service.EndCardService
import com.evtetec.datg.android.androidtv.util.getVideoTileGroups
import com.evtetec.datg.android.androidtv.util.stillwatching.view.StillWatching
import com.evtetec.datg.android.androidtv.videoplayer.EndCardType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConstants

import io.reactivex.subjects.PublishSubject

import java.text.DecimalFormat

import javax.inject.Inject

import io.reactivex.Observable

class EndCardPresenter(
        private val context: Context,
        private val videoEventInfo: VideoEventInfo?,
        private val mediaPlayer: MediaPlayer?,
        private val endCardView: EndCard.View,
        private val ayswView: StillWatching.View,
        private val isEnabled: Boolean)
    : EndCard.Presenter {

    @Inject lateinit var endCardService: EndCardService
    @Inject lateinit var analyticsTracker: AnalyticsTracker
    @Inject lateinit var earlyAuthCheck: EarlyAuthCheck

    /**
     * Being a PublishSubject, it does not replay, so a subscriber that attaches after the layout
     * result arrives misses it. Nothing is emitted if the request fails.
     */
    private val endCardLoadedSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private var playlistName: String? = null
    private var playlistId: String? = null
    private var videoTile: VideoTile? = null
    private var endCardType: EndCardType? = null
    /**
     * Keeps the card from loading, and its appearance from being tracked, more than once per pass
     * into the end window. Only a seek out of a short-form window resets it.
     */
    private var endCardLoaded = false
    private var currentLayout: Layout? = null
    /**
     * Stays -1 until a group is found, and is also -1 when the group is not a direct entry of the
     * layout's modules.
     */
    private var modulePosition = -1
    private val autoPlayingMessage: String = context.getString(R.string.video_player_long_form_end_card_autoplaying_in)

    /**
     * Chosen by the next video's type, not the current one's. Before a layout arrives the tile is
     * null, so the long-form timing applies, but hasEndCard is false then anyway.
     */
    private val endCardDuration: Long
        get() = if (videoTile?.video?.type == Video.Type.SHORT_FORM) Guardians.getContinuousPlaybackSfTiming() else Guardians.getContinuousPlaybackLfTiming()

    /**
     * True only after a layout supplied an accessible video tile. This gates loading the card and
     * continuous playback.
     */
    private val hasEndCard: Boolean
        get() = videoTile?.video != null

    init {
        // Must run before requestEndCard below, which uses the lateinit endCardService.
        AndroidTvApplication.get(context).applicationComponent.inject(this)

        mediaPlayer?.let {
            initializePlayerDisposables(mediaPlayer)
        }

        // The request is still sent with an empty id when there is no current video.
        requestEndCard(videoEventInfo?.video?.id ?: "", videoEventInfo?.playlistId)
    }

    private fun initializeEndCardInformation(layout: Layout) {
        currentLayout = layout

        val videoTileGroup: TileGroup? = getVideoTileGroups(layout).firstOrNull {
            it.isVideoTileGroup() }

        // With no group, false is emitted and the tile fields keep their previous values.
        when (videoTileGroup) {
            null -> endCardLoadedSubject.onNext(false)
            else -> {
                endCardLoadedSubject.onNext(true)
                modulePosition = currentLayout?.modules?.indexOf(videoTileGroup) ?: -1
                playlistName = videoTileGroup.name
                playlistId = videoTileGroup.playlistId
                // Non-video tiles yield false and are skipped. A tile is kept if hasAccessAuthN
                // fails or hasAccessAuthZ passes. If none qualifies, videoTile becomes null, so
                // true was emitted but hasEndCard stays false.
                videoTile = videoTileGroup.tiles?.firstOrNull { (it as? VideoTile)?.let { videoTile ->
                    earlyAuthCheck.run {
                        !hasAccessAuthN(videoTile.video) || hasAccessAuthZ(videoTile.video)
                    }
                } ?: false} as? VideoTile
            }
        }

        // Runs in both branches, so a missing tile or theme sets a null background.
        updateBackgroundImage()
    }

    /**
     * All three subscriptions go into compositeDisposable so that destroy() ends them together.
     */
    private fun initializePlayerDisposables(mediaPlayer: MediaPlayer) {
        // The player emits its completion (the stream does not complete): the first one ends this video.
        compositeDisposable.add(mediaPlayer.completionObservable()
                .take(1)
                .ignoreElements()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                { continuousPlayback() },
                { Groot.error(TAG, "Error in MediaPlayer completion observable", it) }
                ))

        compositeDisposable.add(mediaPlayer.positionUpdatedObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe( {
                    // For example, a duration of 600000 and a position of 590000 leave 10000,
                    // which is inside an end-card duration of 15000.
                    val timeLeft = mediaPlayer.getDuration() - it

                    // This fires on every position update inside the window. loadEndCard does its
                    // work only on the first, while the countdown refreshes on each tick.
                    if (timeLeft <= endCardDuration && hasEndCard) {
                        loadEndCard()

                        // endCardType is set by loadEndCard just above. When the presenter is
                        // disabled, no card loads and no countdown runs.
                        if (endCardType == EndCardType.LONG_FORM && isEnabled) {
                            updateAutoPlayTimer(timeLeft)
                        }
                    }
                },
                { Groot.error(TAG, "Error MediaPlayer position update", it) }))

        compositeDisposable.add(mediaPlayer.seekObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ player ->
                    if (endCardLoaded && endCardType == EndCardType.SHORT_FORM) {
                        // Hides the card only when the seek lands before the window starts: a
                        // duration of 600000 and an end-card duration of 15000 give 585000.
                        // Long-form cards stay shown after seeks. After the reset, the next
                        // position update inside the window reloads the card and tracks it again.
                        if (player.getCurrentPosition() < player.getDuration() - endCardDuration) {
                            endCardLoaded = false
                            endCardView.hideEndCard()
                        }
                    }
                }
        ))
    }

    private fun loadEndCard() {
        if (!endCardLoaded && isEnabled) {
            endCardLoaded = true

            val video = videoTile?.video

            // Tracking runs before the view loads and before endCardType is assigned.
            trackEndCardAppeared()

            // Anything not short-form, including a null video, takes the long-form path.
            if (video?.type == Video.Type.SHORT_FORM) {
                endCardType = EndCardType.SHORT_FORM
                endCardView.loadShortFormEndCard(
                        video.show?.title,
                        video.title,
                        formatMetadata(video, MetadataType.RATING, MetadataType.DURATION).first)
            } else {
                endCardType = EndCardType.LONG_FORM

                val showTitle = video?.show?.title
                val episodeTitle = video.formatEpisodeTitle(context, false).first.toString()
                val metadata = formatMetadata(
                        video,
                        MetadataType.RATING,
                        MetadataType.MONTH_DAY_YEAR_DATE,
                        MetadataType.DURATION).first
                val imageUrl = videoTile?.images.getImageUrl("1x1")
                val overlayUrl = videoTile?.images?.let { it.getImageUrl("overlay") }

                endCardView.loadLongFormEndCard(showTitle, episodeTitle, metadata, imageUrl, overlayUrl)
            }
        }
    }

    private fun playVideo(video: Video, type: InitiationType, playlistName: String?) {
        val originVideo = videoEventInfo?.video
        // Falls back to 0 when there is no player.
        val videoPosition = mediaPlayer?.getCurrentPosition() ?: 0
        val binge = videoEventInfo?.videoBingeCount ?: 0

        // Analytics fire only when there is an origin video. Other initiation types are only
        // logged.
        originVideo?.run {
            when (type) {
                InitiationType.CONTINUOUS -> analyticsTracker.trackEndCardCountdownFinished(this, videoPosition, video)
                InitiationType.END_CARD_CLICK -> analyticsTracker.trackEndCardVideoClick(this, videoPosition, video)
                else -> Groot.warn(TAG, "End card video started with unrecognized initiation type.")
            }
        }

        val playEventInfo = VideoEventInfo(video).also {
            it.initiationType = type
            // The third argument is true only for a click.
            it.setOrigin(currentLayout, modulePosition, type == InitiationType.END_CARD_CLICK)
            it.videoStartSource = VideoStartSource(OmnitureVideoStartSource.RECOMMENDED, HeartbeatConstants.HeartbeatVideoStartSource.RECOMMENDED.toString())
            // An origin binge count of 2 gives 3, and no prior event info gives 1.
            it.videoBingeCount = binge + 1
            it.playlistId = playlistId
            it.playlistName = playlistName
            it.collectionName = currentLayout?.collection?.title
            it.collectionId = currentLayout?.collection?.id
            it.moduleIndex = modulePosition
            it.positionInModule = 0
        }

        endCardView.playEndCardVideo(playEventInfo, video, playlistName)
    }

    private fun requestEndCard(videoId: String, playlistId: String?) {
        // Errors are only logged, so the subject emits nothing and no end card appears.
        compositeDisposable.add(endCardService.requestEndCard(videoId, playlistId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { layout ->
                            Groot.debug(TAG, "requesting the End Card layout: $layout")
                            initializeEndCardInformation(layout)
                        },
                        { Groot.error(TAG, it.message.orEmpty(), it) }
                ))
    }

    private fun trackEndCardAppeared() {
        // Only tracking is skipped here; loadEndCard still loads the view.
        if (videoEventInfo == null) {
            return
        }

        val videoPosition = mediaPlayer?.getCurrentPosition() ?: 0
        val vtElapsedSeconds = endCardView.elapsedSeconds

        analyticsTracker.trackEndCardAppear(videoEventInfo, videoTile?.video, videoPosition, vtElapsedSeconds)
    }

    private fun updateAutoPlayTimer(time: Int) {
        // Integer division drops the fraction: 9500 gives 9.
        val seconds = time / SECOND_IN_MILLIS
        // Pads to at least two digits, so 9 becomes "09" and 120 stays "120".
        val df = DecimalFormat("00")
        val countdown = df.format(seconds)

        endCardView.updateAutoPlayTime("$autoPlayingMessage $countdown")
    }

    private fun updateBackgroundImage() {
        // Picks the first theme of type THEME_TYPE. A null tile or no match passes null to
        // getImage.
        val endCardTheme = videoTile?.themes?.firstOrNull {
            it.type == THEME_TYPE
        }
        val backgroundImage = endCardTheme.getImage("show-background")
        endCardView.setBackgroundImage(backgroundImage?.assetUrl)
    }
    /**
     * Called by the first player completion and available to callers. Without an end card, or when
     * disabled, playback finishes. When hasEndCard is true the video is non-null, so the let
     * always runs.
     */
    override fun continuousPlayback() {
        when {
            hasEndCard && isEnabled -> {
                when {
                    ayswView.shouldShowStillWatching() -> {
                        ayswView.showStillWatchingDialog()
                        // The dialog replaces autoplay, and false is passed so the view is told
                        // not to return to the video.
                        endCardView.returnToVideo(false)
                    } else -> videoTile?.video?.let { video ->
                        playVideo(video, InitiationType.CONTINUOUS, playlistName)
                    }
                }
            }

            else -> endCardView.finishVideo()
        }
    }

    /**
     * Does nothing when no accessible tile was found.
     */
    override fun clickEndCard() {
        videoTile?.video?.let { playVideo(it, InitiationType.END_CARD_CLICK, playlistName) }
    }

    override fun destroy() {
        // The subject is not completed here. Any disposable added after disposal is disposed at
        // once.
        compositeDisposable.dispose()
    }

    /**
     * hide() stops callers from casting back to the subject and emitting values themselves.
     */
    override fun endCardLoadedObservable(): Observable<Boolean> = endCardLoadedSubject.hide()

    companion object {
        private const val TAG = "EndCardPresenter"
        private const val SECOND_IN_MILLIS = 1000
        private const val THEME_TYPE = "endcard_tile"
    }
}
