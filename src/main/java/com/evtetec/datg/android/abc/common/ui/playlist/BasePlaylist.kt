/*
 * Contract for playlist presenters, built on the tile page presenter. It covers whether the user
 * is authenticated, the early auth check, the playlist tile group and its starting tiles, and an
 * optional collection name. It also covers progress lookup for one video and opening a video with
 * player data, which returns an Observable.
 */
package com.evtetec.datg.android.abc.common.ui.playlist

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.ui.TilePagePresenter
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

import io.reactivex.Observable

interface BasePlaylist {

    interface Presenter: TilePagePresenter {
        val isUserAuthenticated : Boolean
        val earlyAuthCheck : EarlyAuthCheck
        val playlist: TileGroup
        val initialPlaylist: List<Tile>
        val collectionName: String?
        fun readVideoProgress(video: Video): VideoProgress
        fun openVideo(video: Video, data: PlayerData, sourceName: String?): Observable<Any>
    }

}
