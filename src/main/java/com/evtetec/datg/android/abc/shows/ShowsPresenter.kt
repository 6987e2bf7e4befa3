/*
 * Presents the list of show channels: loadChannels fetches a layout off the main thread, keeps
 * only its TileGroup modules as channels, and reports loading, success or failure to the view. The
 * channels list is shared state that the pager adapter reads through getChannelCount and
 * getChannelTitle, and it survives recreation through saveInstanceState and restoreInstanceState.
 * Subscriptions collect in one CompositeDisposable, so destroy must be the last call, because
 * anything added after it is disposed straight away.
 */
package com.evtetec.datg.android.abc.shows

import android.os.Bundle
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShowsPresenter(
        private val contentManager: Content.Manager,
        override val view: Shows.View,
        private val navigator: Navigator,
        private val messagesManager: Messages.Manager,
        override val analyticsTracker: AnalyticsTracker,
        private val omnitureTracker: OmnitureTracker
) : Shows.Presenter {

    override var layout: Layout? = null
    override var channels: List<TileGroup> = emptyList()
    /**
     * Set only through setTabSelectedPosition; loadChannels compares against it but never updates
     * it.
     */
    private var selectedTabPosition = 0
    override var shouldTrackPageView: Boolean = true
    private val disposables = CompositeDisposable()

    override fun getChannelIndex(specifiedChannelId: String): Int {
        val index = channels.indexOfFirst { it.id == specifiedChannelId }
        // Unknown ids fall back to the first channel: with ids [a, b], "c" gives 0 and "b" gives
        // 1.
        return if (index == -1) 0 else index
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // A null bundle leaves the current channels untouched, and a bundle without the key yields
        // an empty list.
        if (savedInstanceState != null) {
            val channelsList: ArrayList<TileGroup>? = savedInstanceState.getParcelableArrayList(EXTRA_CHANNELS)
            channels = channelsList ?: emptyList()
        }
    }

    override fun saveInstanceState(outState: Bundle?) {
        super.saveInstanceState(outState)
        if (outState != null) {
            // Copied into an ArrayList because the Bundle API takes one, with each TileGroup
            // stored as a Parcelable.
            outState.putParcelableArrayList(EXTRA_CHANNELS, ArrayList(channels))
        }
    }


    override fun cancelPendingNavigation() {
        navigator.cancelPendingOperations()
    }

    override fun destroy() {
        // Stops pending loads from calling back into the view; later subscriptions on this
        // presenter are disposed as soon as they are added.
        disposables.dispose()
        contentManager.clearChannelContentSingles()
    }

    override fun getChannelTitle(channelIndex: Int): String {
        // Precondition: the index is within channels and its title is non-null, otherwise this
        // throws.
        return channels[channelIndex].title!!
    }

    override fun getChannelCount(): Int {
        return channels.size
    }

    override fun loadChannels(tabPosition: Int) {
        // Loading starts only when tabPosition differs from the stored selection, which starts at
        // 0, so loadChannels(0) does nothing until another position has been set.
        if (selectedTabPosition != tabPosition) {
            view.showChannelsLoading()
            disposables.add(subscribeToPageExitEvents())
            disposables.add(contentManager.loadShows()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ layout ->
                        view.hideChannelsLoadingAnimation()
                        this.layout = layout
                        // Channels are only replaced when the layout actually carries modules
                        layout?.modules?.let { modules ->
                            channels = modules.filterIsInstance<TileGroup>()
                        }
                        // Always selects the first channel after a reload, whatever was selected
                        // before.
                        onChannelsLoaded(0)
                    }, { throwable ->
                        Groot.error(TAG, "error loading channels", throwable)
                        view.hideChannelsLoadingAnimation()

                        analyticsTracker.trackPageError(throwable)

                        view.onErrorLoadingChannels(
                            messagesManager.showsFallbackHeader,
                            messagesManager.showsFallbackCopy,
                            (throwable as? Oops)?.instrumentationCode()
                        )
                    }))
        }
    }

    private fun onChannelsLoaded(childIndex: Int) {
        trackPageView()
        view.onChannelsLoaded(childIndex)
    }

    override fun trackChannelClicked(index: Int) {
        omnitureTracker.trackShowsAZSimpleClick(getChannelTitle(index))
    }

    override fun onTrackPageView() {
        analyticsTracker.trackShowsPageView()
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackShowsPageExit()
    }

    override fun setTabSelectedPosition(position: Int) {
        selectedTabPosition = position
    }

    companion object {
        private const val TAG = "ShowPresenter"
        private const val EXTRA_CHANNELS = "channels"
    }
}
