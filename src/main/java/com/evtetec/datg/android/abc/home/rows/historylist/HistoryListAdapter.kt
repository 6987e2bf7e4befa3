/*
 * Binds a list of HistoryItem to history tiles in a RecyclerView, loading images with Glide and
 * sending tile clicks to the presenter. swapItems diffs the current list against the new one with
 * DiffCalculator and dispatches the changes through an update callback that exists only while the
 * adapter is attached to a RecyclerView. Each bind fills a VideoHolder from its item: title, lock
 * state and status message, progress with remaining time, an optional network logo, and a
 * category-specific description and date. Click subscriptions are collected in one
 * CompositeDisposable, which clear() disposes while also dropping the items.
 */
package com.evtetec.datg.android.abc.home.rows.historylist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getCategory
import com.evtetec.datg.android.abc.common.extensions.formattedEpisodeTitle
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.weekDayWithFullDate
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.unavailableMessage
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.VideoCategory
import com.evtetec.datg.android.abc.common.rows.TileType
import com.evtetec.datg.nebula.config.Guardians

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class HistoryListAdapter(val presenter: HistoryListPresenter) : RecyclerView.Adapter<HistoryListAdapter.VideoHolder>() {

    /**
     * Holds every navigation subscription started by a tile click, so clear() can dispose them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()

    private var items: List<HistoryItem> = listOf()
    /**
     * Created on attach and set to null on detach, so a swap while detached replaces the items
     * without dispatching any change notification.
     */
    private var listUpdateCallback: HistoryListAdapterUpdateCallback? = null

    /**
     * Disposes pending navigation subscriptions and empties the list; no change notification is
     * dispatched from here.
     */
    fun clear() {
        compositeDisposable.clear()
        items = listOf()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The callback is built from both this adapter and the RecyclerView it was attached to.
        listUpdateCallback = HistoryListAdapterUpdateCallback(this, recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        listUpdateCallback = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The diff has to be computed while items still holds the old list, and items is replaced
     * before dispatching so that any count or bind prompted by the dispatched updates reads the
     * new list. calculateDiff runs on the calling thread.
     */
    fun swapItems(newItems: List<HistoryItem>) {
        val diffResult = DiffUtil.calculateDiff(DiffCalculator(items, newItems))
        items = newItems
        listUpdateCallback?.let { diffResult.dispatchUpdatesTo(it) }
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val item = items[position]

        holder.setupMetadata(item)

        // DATA keeps the downloaded source image in the disk cache; the fallback drawable is shown
        // while loading and when the load fails.
        Glide.with(holder.itemView.context)
                .load(item.tile.getImage()?.assetUrl)
                .placeholder(R.drawable.tile_fallback_background)
                .error(R.drawable.tile_fallback_background)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.videoImageView)

        // The listener captures the item and position of this bind, and the loading indicator is
        // hidden whether navigation succeeds or fails.
        holder.videoImageView.setOnClickListener {
            holder.loadingIndicator.setVisible(true)
            compositeDisposable += presenter
                    .navigate(item.tile.video, position)
                    .subscribe(
                            { holder.loadingIndicator.setVisible(false) },
                            { holder.loadingIndicator.setVisible(false) }
                    )
        }
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_home_history, parent, false)
        return VideoHolder(view)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Every position reports the same history tile view type.
     */
    override fun getItemViewType(position: Int): Int {
        return TileType.HISTORY_TILE.viewType
    }

    /**
     * Declared inner so the holder can ask the adapter's presenter about access and lock state.
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context

        val videoImageView: ImageView = itemView.findViewById(R.id.videoImageView)
        val loadingIndicator: FrameLayout = itemView.findViewById(R.id.loadingIndicator)
        private val videoBadging: LinearLayout = itemView.findViewById(R.id.videoBadging)
        private val lockIcon: ImageView = itemView.findViewById(R.id.lockIcon)
        private val videoStatusMessage: TextView = itemView.findViewById(R.id.videoStatusMessage)
        /**
         * Nullable because the inflated layout may lack this view, in which case the rating and
         * remaining time line is skipped.
         */
        private val ratingTimeRemaining: TextView? = itemView.findViewById(R.id.ratingTimeRemaining)
        private val videoTitleTextView: TextView = itemView.findViewById(R.id.videoTitleTextView)
        private val videoDescriptionTextView: TextView = itemView.findViewById(R.id.videoDescriptionTextView)
        private val videoDateTextView: TextView = itemView.findViewById(R.id.videoDateTextView)
        private val videoProgress: ProgressBar = itemView.findViewById(R.id.videoProgress)
        internal val brandImageView: ImageView = itemView.findViewById(R.id.brandImageView)
        internal val gradientImage: View = itemView.findViewById(R.id.gradientImageOverlay)

        /**
         * Runs on each bind of a possibly recycled holder, so each step below resets the text and
         * visibility of the views it owns.
         */
        fun setupMetadata(item: HistoryItem) {
            setupTitle(item)

            setupLockIcon(item)

            setupProgress(item)

            setupBrandLogo(item.tile.getOverlayUrl())

            val video = item.tile.video

            // Any other category leaves the description and date views untouched.
            when (video.getCategory()) {

                VideoCategory.TYPICAL_SHOW -> {

                    setupDescription(video.formattedEpisodeTitle(context))
                    videoDateTextView.setVisible(false)
                }

                VideoCategory.DAILY_SHOW -> {

                    setupDailyShowDateAndDescription(item)
                }

                VideoCategory.SPECIAL_MOVIE -> {

                    setupDescription(video.description)
                    videoDateTextView.setVisible(false)
                }

                else -> {
                    // no-op
                }
            }
        }

        private fun setupTitle(item: HistoryItem) {
            if (item.shouldDisplayTitle) {
                // Falls back to an empty title when the show or its title is null.
                videoTitleTextView.text = item
                        .tile
                        .video
                        ?.show
                        ?.title ?: ""

                videoTitleTextView.setVisible(true)
            } else {
                videoTitleTextView.setVisible(false)
            }
        }

        private fun setupLockIcon(item: HistoryItem) {
            val video = item.tile

            // The status message appears only when the item is locked and the presenter reports
            // the video as neither accessible nor locked; for example isLocked true,
            // isVideoAccessible false and isVideoLocked false give the unavailable message, and
            // any other mix gives an empty string.
            lockIcon.setVisible(item.isLocked)

            videoStatusMessage.text = when {

                lockIcon.getVisible()
                        && !presenter.isVideoAccessible(video.video)
                        && !presenter.isVideoLocked(video.video) -> {

                    item.tile.video.unavailableMessage(context)
                }

                else -> {

                    ""
                }
            }

            // The badging gets a black background only when there is a message to show.
            videoBadging.setBackgroundColor(if (videoStatusMessage.text.isNotBlank()) Color.BLACK else Color.TRANSPARENT)
        }

        private fun setupProgress(item: HistoryItem) {
            val video = item.tile.video
            videoProgress.run {
                // Duration and progress are set in the same units, so the bar fills in proportion
                // to how far playback got.
                max = video.duration
                progress = item.progress
            }

            ratingTimeRemaining?.let {
                // The remaining time is treated as milliseconds and truncated to whole minutes:
                // duration 1,800,000 and progress 600,000 leave 1,200,000 ms, shown as 20, and
                // 90,000 ms remaining shows as 1.
                val progressMs = video.duration - item.progress
                val progressMinutes = TimeUnit.MILLISECONDS.toMinutes(progressMs.toLong())

                it.text = "${video.rating.value} | ${context.getString(R.string.time_remaining_in_minutes, progressMinutes)}"
            }
        }

        private fun setupBrandLogo(logoUrl: String?) {
            // Both views are hidden first so a recycled holder never keeps the previous tile's
            // logo; they become visible only once a logo has actually loaded.
            brandImageView.setVisible(false)
            gradientImage.setVisible(false)

            // A logo is requested only when the network logo flag is on and the tile has an
            // overlay URL.
            if (Guardians.tileNetworkLogoEnabled && logoUrl != null) {
                Glide.with(itemView.context)
                        .load(logoUrl)
                        .into(object : DrawableImageViewTarget(brandImageView) {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?,
                            ) {
                                super.onResourceReady(resource, transition)
                                brandImageView.setVisible(true)
                                gradientImage.setVisible(true)
                            }
                        })
            }
        }

        private fun setupDailyShowDateAndDescription(item: HistoryItem) {
            val video = item.tile.video
            // Without a description the air date moves into the description view and the separate
            // date view is hidden; with a description, both views are filled.
            if (video.description.isNullOrEmpty()) {
                videoDescriptionTextView.text = video.displayAirTime?.weekDayWithFullDate
                videoDateTextView.setVisible(false)
            } else {
                videoDescriptionTextView.text = video.description
                videoDateTextView.text = video.displayAirTime?.weekDayWithFullDate
                videoDateTextView.setVisible(true)
            }
            // Made visible in both branches, even when the air time is null and the text is empty.
            videoDescriptionTextView.setVisible(true)
        }

        private fun setupDescription(description: CharSequence?) {
            // Hidden for null or empty text so a recycled holder shows no leftover description.
            if (description.isNullOrEmpty()) {
                videoDescriptionTextView.setVisible(false)
            } else {
                videoDescriptionTextView.text = description
                videoDescriptionTextView.setVisible(true)
            }
        }
    }
}
