/*
 * Defines the contract between the shows screen's presenter and view. The presenter loads the
 * channels (TileGroups) and the layout, answers index, title and count queries, and tracks clicks.
 * The view shows loading, loaded channels, theme changes and errors.
 */
package com.evtetec.datg.android.abc.shows

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

interface Shows {
    interface Presenter : PagePresenter {
        fun destroy()
        /**
         * Both this load and the view's onChannelsLoaded default the selected position to 0, the
         * first channel.
         */
        fun loadChannels(selectedChannelPosition: Int = 0)
        fun getChannelIndex(channelResource: String): Int
        fun getChannelTitle(position: Int): String
        fun trackChannelClicked(position: Int)
        val channels: List<TileGroup>
        fun getChannelCount(): Int
        val layout: Layout?
        fun setTabSelectedPosition(position: Int)
        fun cancelPendingNavigation()
    }

    interface View : PageView {
        fun onChannelsLoaded(selectedChannelPosition: Int = 0)
        fun changeTheme(theme: Theme)
        fun changeThemeToDefault()
        fun showChannelsLoading()
        fun hideChannelsLoadingAnimation()
        /**
         * Only the title must be passed; the subtitle and code default to null.
         */
        fun onErrorLoadingChannels(title: String?, subTitle: String? = null, code: String? = null)
    }
}
