/*
 * Turns an event tile selection into navigation: selectEvent tracks the click, then branches on
 * the tile's link value. Event ids go to openEvent, which loads the event layout off the main
 * thread and starts LiveEventActivity with it. Any other value is treated as a channel id by
 * openLiveChannel, which checks access before starting LiveActivity or activation.
 */
package com.evtetec.datg.android.androidtv.content.event

import android.app.Activity
import android.content.Intent

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.initialLoadSizeEvent
import com.evtetec.datg.android.androidtv.live.ChannelRepository
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity
import com.evtetec.datg.android.androidtv.live.view.LiveActivity
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Handles a selected event tile. A tile that links to an event ("event.<id>") opens that event's
 * screen; any other tile links to the live channel the event is on, which opens the live screen
 * on that channel, or the activation flow first when the event needs a signed-in provider.
 */
class EventTilePresenter(private val activity: Activity) {

    companion object {
        private const val TAG = "EventTilePresenter"
        /**
         * Stripped with removePrefix, so a link value of "event.42" gives the event id "42".
         */
        private const val EVENT_PREFIX = "event."
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var apiProxy: ApiProxy
    @Inject
    lateinit var channelRepository: ChannelRepository
    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck
    @Inject
    lateinit var activationRouter: ActivationRouter

    /**
     * Holds the one event layout request that may be running; null until the first event tile is
     * opened.
     */
    private var eventLayoutDisposable: Disposable? = null

    /**
     * Injection runs first so every lateinit field is set before any method can use it.
     */
    init {
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    fun selectEvent(tile: EventTile, position: Int, layout: Layout, tileGroup: TileGroup) {
        // The click is tracked for every tile, before the link is looked at; missing layout or
        // module titles are sent as empty strings.
        analyticsTracker.trackClick(
            ctaText = tile.title,
            layoutTitle = layout.title ?: "",
            layoutType = layout.type ?: "",
            moduleTitle = tileGroup.title ?: "",
            tileId = tile.id
        )
        val linkValue = tile.link.value
        // Compared with true so that a null link value goes to the channel branch with a null
        // channel id.
        if (linkValue?.startsWith(EVENT_PREFIX) == true) {
            openEvent(linkValue.removePrefix(EVENT_PREFIX))
        } else {
            openLiveChannel(tile, layout, linkValue)
        }
    }

    private fun openEvent(eventId: String) {
        // A link of just "event." leaves an empty id, so nothing is requested.
        if (eventId.isBlank()) {
            Groot.error(TAG, "Cannot open event tile with missing event id")
            return
        }
        // A second selection while the first layout loads replaces the first request.
        eventLayoutDisposable?.dispose()
        // Runs on the io scheduler and comes back on the main thread to start the next screen.
        eventLayoutDisposable = apiProxy.requestLiveEventLayout(eventId, 0, Guardians.initialLoadSizeEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ eventLayout ->
                if (activity.isFinishing || activity.isDestroyed) return@subscribe
                // Reached only while the activity is alive; a failed request is only logged, with
                // no message to the user.
                activity.startActivity(LiveEventActivity.newIntent(activity, eventLayout))
            }, { error ->
                Groot.error(TAG, "Error requesting the layout of event $eventId", error)
            })
    }

    private fun openLiveChannel(tile: EventTile, layout: Layout, channelId: String?) {
        // A null or empty id leaves the selected channel in the repository unchanged, yet the id
        // is still passed on as it is.
        if (!channelId.isNullOrEmpty()) {
            channelRepository.setSelectedChannelId(channelId)
        }
        // Access to the tile's event decides between playing now and going through the activation
        // flow.
        if (earlyAuthCheck.hasAccessAuthN(tile.event)) {
            val liveIntent = Intent(activity, LiveActivity::class.java).apply {
                putExtra(BaseLiveActivity.SELECTED_CHANNEL_ID, channelId)
            }
            activity.startActivity(liveIntent)
        } else {
            activationRouter.startActivationForResult(
                activity,
                VideoEventInfo(brand = tile.brand),
                DestinationScreen.LiveTV,
                layout,
                channelId = channelId
            )
        }
    }

    /** Only the main activity records the positions; other activities ignore the call. */
    fun setSelectionPosition(rowPosition: Int, tilePosition: Int) {
        // The positions go into properties reached through the class name, so they are shared by
        // all MainActivity instances and outlive this presenter.
        if (activity is MainActivity) {
            MainActivity.selectedTilePosition = tilePosition
            MainActivity.selectedRowPosition = rowPosition
        }
    }
}
