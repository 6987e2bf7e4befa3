/*
 * Shows one video tile in a row. bind fills title, upload time, duration, thumbnail and
 * accessibility label, wires the click to the presenter and subscribes to two presenter streams.
 * One stream shows or hides the now-playing label as the current video id changes; the other calls
 * destroy when the hosting view is destroyed. Both subscriptions are disposed before each new bind
 * and again on destroy or recycling, so a reused holder reacts only to its latest tile. A focus
 * listener set up once pads the info area while the card has focus and removes the padding
 * otherwise.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.tiles

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.removePadding
import com.evtetec.datg.android.androidtv.common.extensions.setImportantForAccessibility
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.common.extensions.updatePaddingRelative
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.model.TileContent
import com.evtetec.datg.android.androidtv.util.ViewUtil
import com.evtetec.datg.android.uicomponents.extentions.loadImage
import com.evtetec.datg.groot.Groot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Continue-watching tiles pass a repository; without one, the thumbnail queueing on click does
 * nothing.
 */
class ProductVideoTileViewHolder(view: View,
                                 private val presenter: TilePresenter,
                                 private val isContinueWatching: Boolean = false,
                                 private val continueWatchingRepository: ContinueWatchingRepository? = null)
    : TileViewHolder<TileContent.Video>(view) {

    private val itemBackground = itemView.findViewById<View>(R.id.videoCardItemBackground)
    private val titleText = itemView.findViewById<TextView>(R.id.videoTitle)
    private val thumbnail = itemView.findViewById<ImageView>(R.id.thumb)
    private val totalTimeText: TextView = itemView.findViewById(R.id.total_time)
    private val uploadTimeText: TextView = itemView.findViewById(R.id.uploadTime)
    private val videoInfoLayout = itemView.findViewById<View>(R.id.videoInfo)
    private val nowPlayingText = itemView.findViewById<TextView>(R.id.nowPlaying)

    private var disposable: Disposable? = null
    private var onDestroyDisposable: Disposable? = null

    init {
        itemBackground.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Posting defers the padding change to a later pass of the view's message queue
                // instead of running it inside the focus callback.
                v.post({
                    if (hasFocus) {
                        val resources = v.resources
                        videoInfoLayout.updatePaddingRelative(
                                start = resources.getDimensionPixelSize(R.dimen.video_tile_info_padding_start),
                                top = resources.getDimensionPixelSize(R.dimen.video_tile_info_padding_top),
                                end = resources.getDimensionPixelSize(R.dimen.video_tile_info_padding_end),
                                bottom = resources.getDimensionPixelSize(R.dimen.video_tile_info_padding_bottom))
                    } else {
                        videoInfoLayout.removePadding()
                    }
                })
            }
        }
    }

    override fun destroy() {
        disposable?.dispose()
        onDestroyDisposable?.dispose()
    }

    /**
     * Same disposal as destroy, so a recycled holder stops updating its label for the tile it last
     * showed.
     */
    override fun onRecycled() {
        disposable?.dispose()
        onDestroyDisposable?.dispose()
    }

    override fun bind(tile: TileContent.Video) {
        val timeEmpty = itemView.context.getString(R.string.time_empty)

        titleText.setTextOrHide(tile.title)
        uploadTimeText.setTextOrHide(tile.uploadTime)
        totalTimeText.setTextOrHide(tile.duration)
        // Overrides the visibility set just above: a duration whose first value equals the
        // time_empty string hides the field even though text was set.
        totalTimeText.visibility = if (tile?.duration?.first == timeEmpty) View.GONE else View.VISIBLE

        if (isContinueWatching) {
            totalTimeText.setImportantForAccessibility(false)
        }

        // Sets the initial state from the player's current id; the subscription below keeps it
        // updated afterwards.
        nowPlayingText.visibility = if (presenter.isCurrentlyPlaying(tile.id)) View.VISIBLE else View.GONE
        thumbnail.loadImage(tile.thumbUrl)

        itemView.contentDescription = tile.accessibilityLabel
        
        itemView.setOnClickListener {
            presenter.onClick(tile, isContinueWatching)
            // Only tiles with no duration at all queue a thumbnail, and only when a repository was
            // given.
            if (tile.duration == null) queueContinueWatchingThumbnail(tile.thumbUrl)
        }
        videoInfoLayout.backgroundTintList = ViewUtil.getFocusColorStateList(
                Color.WHITE, Color.TRANSPARENT)

        onDestroyDisposable?.dispose()
        onDestroyDisposable = presenter.onDestroyViewObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { destroy() },
                        { e -> Groot.debug(ProductVideoTileViewHolder::class.java.simpleName, "Error listening to onDestroyViewObservable", e) }
                )

        disposable?.dispose()
        // Each emitted id is compared with this tile's id, so only the matching tile shows the
        // now-playing label.
        disposable = presenter.currentVideoChangedObservable()
                .subscribe(
                        { id -> nowPlayingText.visibility = if (id == tile?.id) View.VISIBLE else View.GONE },
                        { e -> Groot.debug(ProductVideoTileViewHolder::class.java.simpleName, "Error retrieving video Id", e) }
                )
    }

    private fun queueContinueWatchingThumbnail(url: String?) {
        continueWatchingRepository?.queueThumbnail(url, true)
    }
}
