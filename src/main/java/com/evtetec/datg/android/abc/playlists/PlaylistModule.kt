/*
 * Supplies the playlist screen's presenter to a Dagger graph at fragment scope. It combines the
 * tile group, view and analytics layout data given to the module with the content, authentication,
 * progress, navigation, tracking and early-auth dependencies the graph injects.
 */
package com.evtetec.datg.android.abc.playlists

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.ui.playlist.Playlist
import com.evtetec.datg.android.abc.common.ui.playlist.PlaylistPresenter
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import dagger.Module
import dagger.Provides

@Module
class PlaylistModule(private val playlist: TileGroup,
                     private val view: Playlist.View,
                     private val analyticsLayoutData: AnalyticsLayoutData) {

    /**
     * Builds one PlaylistPresenter per fragment-scoped component. Its constructor is positional,
     * with the view third after contentManager and the layout data before analyticsTracker. New
     * arguments must therefore follow that constructor's order rather than this parameter list.
     */
    @FragmentScope
    @Provides
    fun providePlaylistPresenter(contentManager: Content.Manager,
                                 authManager: AuthenticationManager,
                                 videoProgressManager: VideoProgressManager,
                                 navigator: Navigator,
                                 analyticsTracker: AnalyticsTracker,
                                 earlyAuthCheck: EarlyAuthCheck): Playlist.Presenter =
            PlaylistPresenter(playlist, contentManager, view, authManager, videoProgressManager, navigator, analyticsLayoutData, analyticsTracker, earlyAuthCheck)
}
