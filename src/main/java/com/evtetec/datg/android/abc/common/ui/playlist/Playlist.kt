/*
 * Defines how a paged playlist presenter fetches further pages and hands each batch of video tiles
 * to its view.
 */
package com.evtetec.datg.android.abc.common.ui.playlist

import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.Tile

interface Playlist {

    interface View : PageView {
        fun loadVideosBatch(videos: List<Tile>)
    }

    interface Presenter : BasePlaylist.Presenter {
        fun getNextPage()
        var isSingleShowPlaylist: Boolean
        fun destroy()
    }
}
