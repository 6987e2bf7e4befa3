package com.evtetec.datg.android.androidtv.shows

import android.content.Context
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import javax.inject.Inject

/**
 * Drives the channel list of the browse screen: each module of the browse layout that has tiles
 * to load is one channel, and picking one is tracked as a click on it.
 */
class ShowsChannelsViewController(context: Context, private val layout: Layout) {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var messageHandler: MessageHandler

    /** Modules without a resource have no tiles to load, so they are no channel. */
    val channels: List<LayoutModule> = layout.modules.orEmpty().filter { !it.resource.isNullOrEmpty() }

    init {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
    }

    /** The channel to open first: the one of id [selectedTabId], else the first one. */
    fun initialChannel(selectedTabId: String?): Int =
            channels.indexOfFirst { it.id != null && it.id == selectedTabId }.coerceAtLeast(0)

    fun onChannelSelected(position: Int): LayoutModule? {
        val module = channels.getOrNull(position) ?: return null
        analyticsTracker.trackClick(
                ctaText = module.title.orEmpty(),
                layoutTitle = layout.title.orEmpty(),
                layoutType = layout.type.orEmpty(),
                moduleTitle = module.title.orEmpty())
        return module
    }

    /** Shown instead of the grid when the layout has no channel. */
    val emptyMessage: String?
        get() = messageHandler.navigationErrorGeneralMessage
}
