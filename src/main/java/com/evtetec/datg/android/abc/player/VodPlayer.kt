/*
 * Declares only the contracts for a video-on-demand player screen, with no behaviour of its own.
 * Presenter drives playback, seeking, the end card and language selection, and reaches the end
 * card through a nullable EndCardPresenter. View renders positions, ad progress, ratings and
 * end-card content, and exposes the surfaces, web view and ad-nonce hooks that ad and video code
 * draw to. ControlsPresenter handles the seek bar. EndCardPlaylistPresenter opens videos and shows
 * from the end card and reports through Observables.
 */
package com.evtetec.datg.android.abc.player

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.webkit.WebView

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.common.ui.player.Player
import com.evtetec.datg.android.abc.common.ui.player.multilanguage.MultiLanguageViewListener
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl
import com.evtetec.datg.android.abc.common.ui.playlist.BasePlaylist
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.pluto.model.Rating
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.android.gms.tasks.Task

import io.reactivex.Observable

interface VodPlayer {

    /**
     * Implementations must also fulfil Player.Presenter and MultiLanguageViewListener, so one
     * object serves both the player screen and the language picker.
     */
    interface Presenter : Player.Presenter, MultiLanguageViewListener {

        /**
         * Plays the next video in the playlist.
         */
        fun autoPlayNextVideo()

        fun goToSponsorSite(url: String)

        fun startSeek()

        fun updateSeekBarPosition(position : Int)

        fun seekTo(position : Int)

        /**
         * Unlike seekTo, whose argument is a position, this one takes a percentage, so callers
         * must not pass the same value to both.
         */
        fun seekToAndResume(percentage: Int)

        fun rewind(rewindInterval: Int)

        fun getThumbnailUrlForTime(position: Int): String

        fun stopAutoplayCountdown()

        /**
         * Nullable, so every caller has to handle the case where no end-card presenter is
         * attached.
         */
        var endCardPresenter: EndCardPresenter?

        val currentPosition: Int?

        val duration: Int?

        val isVideoPaused: Boolean

        fun restartEndCardTimer()

        fun trackComScoreStop()

        fun togglePlayback()

        fun changeToEndCardShowsTab()

        fun changeToEndCardPlaylistTab()

        fun exitEndCard()

        fun showMultiLanguagePrompt()

    }

    interface EndCardPresenter {

        /**
         * pause and destroy each take a flag that names the opposite action, so an implementation
         * can route both calls through one shared teardown path.
         */
        fun pause(pauseInsteadOfDestroy: Boolean)

        /**
         * The default of false is declared on the interface, and Kotlin does not let overriding
         * functions redeclare it, so callers that omit the flag always get false.
         */
        fun destroy(destroyInsteadOfPause: Boolean = false)

        var showingEndCard: Boolean

        fun changeToEndCardShowsTab()

        fun changeToEndCardPlaylistTab()

        fun close()

        var vodTiles: TileGroup?

        var endCardAnalyticsLayoutData: AnalyticsLayoutData

        fun stopAutoPlayCountdown()

        val videoEnded: Boolean

        fun restartTimer()

    }

    interface View : Player.View, PageView, ParentalControl.ViewListener {

        fun setDuration(duration: Int)

        /**
         * adCuePoints must be non-null, but adBreaks may be null, so implementations must still
         * draw markers from the cue points alone.
         */
        fun setAdMarkers(adCuePoints: List<Int>, adBreaks: List<AdBreak>?)

        fun updatePosition(position: Int, duration: Int)

        fun updateAdProgress(adBreakAndTime: Pair<AdBreak, Int>)

        fun updateAdCounter(adBreakCountsWithinDay: Pair<Int, Int>)

        fun showEndCard(topTiles: TileGroup, bottomTiles: TileGroup?, position: Int)

        fun showEndCardShowThumbnail(
            logoUrl: String?,
            episodeListUrl: String?
        )

        fun updateShowName(showName: String?)

        /**
         * fallbackSubtitle defaults to null, so callers that have no fallback can pass only the
         * subtitle.
         */
        fun updateShowSubtitle(subtitle: String, fallbackSubtitle: String? = null)

        fun updateRating(rating: Rating)

        fun showTvRating()

        fun hideTvRating()

        val showingTvRating: Boolean

        fun updateSponsorSiteButton(sponsorSiteUrl: String?)

        fun stopEndCardCountdown()

        fun showEndCardRelatedShows(showsTileGroup: TileGroup?)

        fun showEndCardPlaylist(tileGroup: TileGroup, position: Int)

        fun autoPlayCountdownTick()

        fun updatePlayPauseButton(isPlaying: Boolean)

        /**
         * Hides the ad controls.
         */
        fun hideAdControls()

        /**
         *  Shows the UI elements that hideAdControls hid.
         */
        fun showAdControls()

        /**
         * Whether the ad UI is hidden.
         */
        var isAdsControlsHidden: Boolean

        /**
         * Hides the ad counter and timer.
         */
        fun hideAdCounterAndTimer()

        fun showAdCounterAndTimer()

        fun initPalNonce()

        /**
         * The result is a nullable Play Services Task, so callers must handle both a null return
         * and a Task that fails.
         */
        fun generateNonceRequest(): Task<NonceManager>?

        val interactiveAdsWebView: WebView

        val surfaceView: SurfaceView

        /**
         * The end card's surface; set once its view exists, before anything draws to it.
         */
        var endCardSurfaceHolder: SurfaceHolder

        /**
         * The list holds android.view.View instances and is written fully qualified because the
         * enclosing interface is itself named View.
         */
        fun getFriendlyObstructions(): List<android.view.View>

        fun isMultiLanguageDialogOpened(): Boolean

        fun showMultiLanguagePrompt(
            audioTracks: List<AudioTrack>,
            subtitles: List<TextTrack>,
            currentAudioPosition: Int,
            currentSubtitlePosition: Int
        )

        fun hideSmallPlayer()

        fun showSystemBar()

        fun showEndCardPlayButton()
    }

    interface ControlsPresenter : Player.ControlsPresenter {
        fun destroy()

        fun startAutoUpdatingVideoPosition()

        fun stopAutoUpdatingVideoPosition()

        /**
         * Updates the seek bar for the given position.
         */
        fun updateSeekBar(position: Int)
    }

    interface EndCardPlaylistPresenter : BasePlaylist.Presenter {
        var tileGroup: TileGroup

        var showsTileGroup: TileGroup

        /**
         * Typed as Observable<Any>, so subscribers learn when the call emits but get no typed
         * payload.
         */
        fun openVideo(video: Video, index: Int, wasAutoPlayed: Boolean, layoutData: AnalyticsLayoutData?) : Observable<Any>

        /**
         * The show is nullable, so implementations must cope with a missing show at the given
         * index.
         */
        fun openShow(show: Show?, index : Int) : Observable<Any>

        fun stopCountdown()
    }
}
