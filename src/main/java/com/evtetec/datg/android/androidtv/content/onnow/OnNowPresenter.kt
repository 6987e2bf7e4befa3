/*
 * Leanback row presenter for the On Now row, which is also the OnNow.Presenter that tile holders
 * call back into. Construction injects its dependencies from the application component and caps a
 * tile view pool that every row holder it creates shares. paginate appends the next slice of
 * channels as tiles, and the loading flag lets only one page load at a time. Tile clicks reach
 * openLiveTV, setSelectionPosition and trackOnNowRowClick, and the two access checks go through
 * EarlyAuthCheck.
 */
package com.evtetec.datg.android.androidtv.content.onnow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.GuideItem
import com.evtetec.datg.android.androidtv.live.ChannelRepository
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity
import com.evtetec.datg.android.androidtv.live.view.LiveActivity
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program

import javax.inject.Inject

import io.reactivex.Single

/**
 * paginationSize is the most tiles added per paginate call. contentView is optional and is handed
 * to each row holder.
 */
open class OnNowPresenter(
    val activity: Activity,
    private val paginationSize: Int,
    val contentView: Content.View? = null
) : RowPresenter(), OnNow.Presenter {

    /**
     * All injected fields are filled in init, so they can be read only after construction
     * finishes.
     */
    @Inject
    lateinit var authenticationManager: Authentication.Manager
    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var activationRouter: ActivationRouter
    @Inject
    lateinit var channelRepository: ChannelRepository
    @Inject
    lateinit var apiProxy: ApiProxy

    lateinit var layout: Layout
    /**
     * One pool shared by every row holder this presenter creates, so tile views can be reused
     * across rows.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Set true when a page starts and reset on success or error. While it is true, paginate
     * returns at once.
     */
    private var loading = false

    init {
        // Rows get no header presenter.
        headerPresenter = null
        AndroidTvApplication.get(activity)
            .applicationComponent
            .inject(this)
        // Keeps at most MAX_RECYCLED_VIEWS views of the view type R.layout.on_now_row_item in the
        // pool.
        viewPool.setMaxRecycledViews(R.layout.on_now_row_item, MAX_RECYCLED_VIEWS)
    }

    /**
     * Turns off Leanback's default dimming effect on row selection.
     */
    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = parent.inflate(R.layout.horizontal_tile_list, false)
        return OnNowViewHolder(
            view,
            viewPool,
            this,
            contentView
        )
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)
        // Binding is skipped for any other holder or item type after the base bind.
        if (viewHolder is OnNowViewHolder && item is GuideItem) {
            viewHolder.bind(item)
        }
    }

    /**
     * When hasAccessAuthN is true, it goes through the activation flow with LiveTV as the
     * destination and the channel id. Otherwise it starts LiveActivity directly with the channel
     * id extra.
     */
    override fun openLiveTV(channelId: String, brand: Brand, hasAccessAuthN: Boolean, layout: Layout) {
        if (hasAccessAuthN) {
            activationRouter.startActivationForResult(
                activity,
                VideoEventInfo(brand = brand),
                DestinationScreen.LiveTV,
                layout,
                channelId = channelId
            )
        } else {
            val liveTVIntent = Intent(activity, LiveActivity::class.java).apply {
                putExtra(BaseLiveActivity.SELECTED_CHANNEL_ID, channelId)
            }
            activity.startActivity(liveTVIntent)
        }
    }

    @SuppressLint("CheckResult")
    override fun paginate(
        i: Int,
        list: List<Channel>?,
        channelsShown: MutableList<OnNowRowTile>,
        notifyItemRangeInserted: (Int, Int) -> Unit
    ) {
        if (loading) {
            return
        }
        list?.let {
            // Once every channel is shown, nothing loads and loading stays false.
            if (channelsShown.size == list.size) {
                return
            }
            loading = true
            // The slice is computed in the subscriber, which runs on the main thread, so
            // channelsShown and the adapter change there.
            Single.just(Any())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // With paginationSize 10, a list of 25 and 20 shown: 20 + 10 >= 25, so the
                        // slice is 20 until 25. That gives 5 tiles and notifyItemRangeInserted(20,
                        // 5).
                        val startIndex = channelsShown.size
                        val tiles = (
                                if (startIndex + paginationSize >= list.size) {
                                    list.slice(startIndex until list.size)
                                } else {
                                    list.slice(startIndex until startIndex + paginationSize)
                                }
                                ).map {
                                    ContentUtils.toOnNowRowTile(it, activity.resources)
                                }
                        // contains relies on tile equality; duplicates are skipped, so the
                        // inserted count matches what was actually added.
                        tiles.forEach { tile ->
                            if (!channelsShown.contains(tile)) {
                                channelsShown.add(tile)
                            }
                        }
                        // When every tile was a duplicate, this reports a range of zero items.
                        notifyItemRangeInserted(startIndex, channelsShown.size - startIndex)
                        loading = false
                    },
                    { loading = false }
                )
        }
    }

    override fun setSelectionPosition(rowPosition: Int, tilePosition: Int) {
        // Positions are stored on MainActivity's shared fields only when hosted by MainActivity;
        // otherwise nothing is saved.
        if (activity is MainActivity) MainActivity.selectedTilePosition = tilePosition
        if (activity is MainActivity) MainActivity.selectedRowPosition = rowPosition
    }

    override fun trackOnNowRowClick(ctaText: String, layout: Layout, layoutPosition: Int, program: Program?, channelId: String) {
        // The on_now_row_title string is passed for both final arguments.
        analyticsTracker.trackLiveStreamClick(
            ctaText,
            layout,
            layoutPosition,
            program,
            channelId,
            activity.resources.getString(R.string.on_now_row_title),
            activity.resources.getString(R.string.on_now_row_title)
        )
    }

    /**
     * Returns the opposite of earlyAuthCheck.hasAccessAuthN. The holder's badge and openLiveTV
     * both treat true as the case that needs activation.
     */
    override fun hasAccessAuthN(onNowRowTile: OnNowRowTile): Boolean {
        return !earlyAuthCheck.hasAccessAuthN(onNowRowTile)
    }

    override fun hasAccessAuthZ(onNowRowTile: OnNowRowTile): Boolean {
        return earlyAuthCheck.hasAccessAuthZ(onNowRowTile)
    }

    companion object {
        const val MAX_RECYCLED_VIEWS = 15
    }
}
