/*
 * Handles actions from the end-card playlist: opening a show's details or playing the next video,
 * with analytics for each. It builds on BasicPlaylistPresenter, which supplies the playlist and
 * shared navigation logic. Opening a video raises the binge count and marks whether playback was
 * automatic or clicked. The video-opened analytics event is sent at most once per presenter
 * instance.
 */
package com.evtetec.datg.android.abc.player

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.createPlayerData
import com.evtetec.datg.android.abc.common.extensions.shouldShowEndCard
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.playlist.BasicPlaylistPresenter
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import io.reactivex.Observable

class EndCardPlaylistPresenter(
    override val view: VodPlayer.View,
    private val data: PlayerData,
    authManager: AuthenticationManager,
    videoProgressRepository: VideoProgressManager,
    override val analyticsTracker: AnalyticsTracker,
    private val analyticsWatch: AnalyticsWatch,
    private val navigator: Navigator,
    override val earlyAuthCheck: EarlyAuthCheck
) : BasicPlaylistPresenter(
    data.collectionName,
    authManager,
    videoProgressRepository,
    navigator,
    earlyAuthCheck
), VodPlayer.EndCardPlaylistPresenter {

    /**
     * Must be assigned before openShow runs, because openShow reads it to build its layout data.
     */
    override lateinit var showsTileGroup: TileGroup
    override var shouldTrackPageView = false

    /**
     * Cleared after the first tracked video open, so later opens send no end-card tracking event.
     */
    private var firstVideoClick = true

    override fun openShow(show: Show?, position: Int): Observable<Any> {
        // A null show or a null id returns an error Observable instead of navigating.
        val id = show?.id ?: return Observable.error(Throwable("Can't navigate without show ID"))
        val layoutData = AnalyticsLayoutData(module = showsTileGroup, integer = position)
        analyticsTracker.trackEndCardSimpleClick(data, "open show")
        analyticsTracker.trackEndCardShowOpened(show, layoutData)
        return navigator.goToShowDetails(id)
    }

    override fun openVideo(video: Video, position: Int, autoPlayed: Boolean, data: AnalyticsLayoutData?): Observable<Any> {
        // Tracks only when all three conditions hold. If data is null, both tracking and
        // playerData are skipped.
        if (video.shouldShowEndCard && firstVideoClick && data != null) {
            analyticsTracker.trackEndCardVideoOpened(video, data, autoPlayed, analyticsWatch.getPositionInSeconds())
            firstVideoClick = false
        }
        // The parameter data shadows the constructor field, so this.data is the current player's
        // data. For example, a bingePlayCount of 2 becomes 3 for the next video.
        return navigator.goToPlayer(
            video.id,
            tileGroup = playlist,
            playerData = data?.createPlayerData(video, 0, "recommended")?.copy(
                bingePlayCount = this.data.bingePlayCount + 1,
                playType = if (autoPlayed) PlayType.CONTINUOUS else PlayType.END_CARD_CLICK
            )
        )
    }

    /**
     * Forwards to the view, which owns the countdown timer.
     */
    override fun stopCountdown() {
        view.stopEndCardCountdown()
    }

}
