/*
 * Drives a paged playlist screen: each getNextPage call loads the next page of the playlist's
 * resource on the IO scheduler and passes its tiles to the view on the main thread. A page counter
 * records how far loading has gone and is saved to and restored from the instance-state Bundle, so
 * a recreated screen resumes paging. Click, video-click and page-exit analytics are routed by
 * layout type. All load subscriptions share one CompositeDisposable, which destroy disposes.
 */
package com.evtetec.datg.android.abc.common.ui.playlist

import android.os.Bundle

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getHasTilesFromMultipleShows
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PlaylistPresenter(
    playlist: TileGroup,
    private val contentManager: Content.Manager,
    override val view: Playlist.View,
    authManager: AuthenticationManager,
    videoProgressManager: VideoProgressManager,
    navigator: Navigator,
    private val analyticsLayoutData: AnalyticsLayoutData,
    override val analyticsTracker: AnalyticsTracker,
    override val earlyAuthCheck: EarlyAuthCheck
) : BasicPlaylistPresenter(
    analyticsLayoutData.collectionTitle,
    playlist,
    authManager,
    videoProgressManager,
    navigator,
    earlyAuthCheck
), Playlist.Presenter {

    /**
     * Last page requested; it is incremented before each load, so starting from 0 the first
     * request asks for page 1.
     */
    private var currentPage = 0
    /**
     * Holds in-flight load subscriptions; once destroy disposes it, RxJava disposes any
     * subscription added later immediately.
     */
    private var disposables = CompositeDisposable()
    /**
     * Evaluated once at construction: true when the playlist's tiles do not come from multiple
     * shows.
     */
    override var isSingleShowPlaylist: Boolean = !playlist.getHasTilesFromMultipleShows()
    override var shouldTrackPageView: Boolean = false

    override fun getNextPage() {
        val resource = playlist.resource
        // Without a resource nothing is requested and the page counter stays unchanged.
        if (resource == null) {
            Groot.error("PlaylistPresenter", "No resource available")
            return
        }
        // The counter advances before the request and is not rolled back on error, so after a
        // failed page 3 the next call asks for page 4; a missing tiles list becomes an empty
        // batch.
        disposables += contentManager.loadVideosPlaylist(resource, ++currentPage)
            .map { group -> group.tiles ?: emptyList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                view.loadVideosBatch(videos)
            }, { t ->
                analyticsTracker.trackPageError(t)
                Groot.error("PlaylistPresenter", "Error when fetching playlist page $currentPage", t)
            })
    }

    override fun restoreInstanceState(bundle: Bundle?) {
        // The qualified super picks the implementation inherited through Playlist.Presenter.
        super<Playlist.Presenter>.restoreInstanceState(bundle)
        bundle?.let {
            // getInt yields 0 when the key is absent, which returns paging to its initial state.
            currentPage = bundle.getInt("currentPage")
        }
    }

    override fun saveInstanceState(bundle: Bundle?) {
        super<Playlist.Presenter>.saveInstanceState(bundle)
        bundle?.apply {
            putInt("currentPage", currentPage)
        }
    }

    /**
     * Layout type is matched ignoring case; show layouts report this playlist as the module,
     * collection layouts report the data unchanged, and any other type tracks nothing.
     */
    override fun trackClick(ctaText: String) {
        with(analyticsLayoutData) {
            when {
                layoutType.equals("show", ignoreCase = true) -> {
                    analyticsTracker.trackClick(
                        ctaText,
                        copy(module = this@PlaylistPresenter.playlist)
                    )
                }
                layoutType.equals("collection", ignoreCase = true) -> {
                    analyticsTracker.trackClick(
                        ctaText,
                        this
                    )
                }
            }
        }
    }

    /**
     * Uses the same layout routing as trackClick, choosing the show or the collection exit event.
     */
    override fun trackPageExit() {
        with(analyticsLayoutData) {
            when {
                layoutType.equals("show", ignoreCase = true) -> {
                    analyticsTracker.trackShowPageExit(
                        copy(module = this@PlaylistPresenter.playlist)
                    )
                }
                layoutType.equals("collection", ignoreCase = true) -> {
                    analyticsTracker.trackCollectionPageExit(
                        this
                    )
                }
            }
        }
    }

    /**
     * Uses the same routing again, with the video and its index passed through unchanged.
     */
    override fun trackVideoClick(video: Video, index: Int) {
        with(analyticsLayoutData) {
            when {
                layoutType.equals("show", ignoreCase = true) -> {
                    analyticsTracker.trackPlaylistVideoClick(
                        video,
                        index,
                        copy(module = this@PlaylistPresenter.playlist)
                    )
                }
                layoutType.equals("collection", ignoreCase = true) -> {
                    analyticsTracker.trackPlaylistVideoClick(
                        video,
                        index,
                        this
                    )
                }
            }
        }
    }

    override fun destroy() {
        disposables.dispose()
    }

    override fun trackVideoNavigationError(throwable: Throwable) {
        analyticsTracker.trackVideoNavigationError(throwable)
    }
}
