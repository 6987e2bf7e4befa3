/*
 * Base playlist presenter that meets the playlist contract by handing work to its collaborators.
 * Authentication state comes from the authentication manager, progress from the video progress
 * manager, and opening a video goes to the navigator. The playlist lives in a lateinit field that
 * only the secondary constructor sets, so instances built through the primary constructor must
 * assign tileGroup before the playlist is read.
 */
package com.evtetec.datg.android.abc.common.ui.playlist

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import io.reactivex.Observable

abstract class BasicPlaylistPresenter(override val collectionName: String?,
                                      private val authManager: AuthenticationManager,
                                      private val videoProgressManager: VideoProgressManager,
                                      private val navigator: Navigator,
                                      override val earlyAuthCheck: EarlyAuthCheck) : BasePlaylist.Presenter {

    /**
     * A null tile list on the group gives an empty list.
     */
    override val initialPlaylist: List<Tile>
        get() = playlist.tiles ?: emptyList()

    override val isUserAuthenticated: Boolean
        get() = authManager.isAuthenticated()

    override fun openVideo(video: Video, data: PlayerData, sourceName: String?): Observable<Any> {
        // Sends the video id together with the whole playlist and collection name; sourceName is
        // passed as sourceId.
        return navigator.goToPlayer(video.id, playlist, collectionName, playerData = data, sourceId = sourceName)
    }

    override fun readVideoProgress(video: Video): VideoProgress =
            videoProgressManager.getVideoProgress(video)

   /**
    * Delegates to the primary constructor, then stores the group that playlist returns.
    */
   constructor(collectionName: String?,
                playlist: TileGroup,
                authManager: AuthenticationManager,
                videoProgressRepository: VideoProgressManager,
                navigator: Navigator,
                earlyAuthCheck: EarlyAuthCheck)
            : this(collectionName, authManager, videoProgressRepository, navigator, earlyAuthCheck) {
        this.tileGroup = playlist
    }

    /**
     * Reading playlist or initialPlaylist before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tileGroup: TileGroup

    override val playlist: TileGroup
        get() = tileGroup
}
