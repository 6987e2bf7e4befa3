/*
 * Binds a list of live schedule entries into rows of the schedule cell layout for one tab of a
 * schedule screen. The four-argument constructor stores the context, list, live-click listener and
 * tab position, and every later call reads that shared state. onBindViewHolder fills the text
 * fields and chooses the separator, background and time label from the tab and row position. It
 * then hands off to setThumbnail for the Glide image load, setupWatchLive for the live button, and
 * setupWatch, which picks the watch button's label and click action by item type. Because rows are
 * recycled, each bind resets every visibility and background it might change.
 */
package com.go.freeform.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.dorrilia.abc.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.data.models.FFContentType
import com.go.freeform.models.api.FFContent
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive
import com.go.freeform.util.FFGlobalData

import java.util.ArrayList

class ScheduleItemRowAdapter : RecyclerView.Adapter<ScheduleItemRowAdapter.ScheduleItemViewHolder> {

    lateinit var context: Context
    /**
     * Tab 0 is the only tab that gets the "on now" row, the gradient background, the "up next"
     * label and the Watch Live button, all on its first rows.
     */
    var tabPosition = 0
    /**
     * getItemCount and onBindViewHolder read this list, and only the four-argument constructor
     * assigns it.
     */
    private lateinit var list: ArrayList<FFStormIdeaLive>
    private var hideGradient: Boolean = false
    private lateinit var liveClickListener: View.OnClickListener
    lateinit var recyclerView: RecyclerView

    constructor() {}

    constructor(
        context: Context,
        scheduleList: ArrayList<FFStormIdeaLive>,
        clickListener: View.OnClickListener, tabPosition: Int
    ) {
        this.context = context
        this.list = scheduleList
        this.liveClickListener = clickListener
        this.tabPosition = tabPosition

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Every field except itemTitle is declared non-null, so the inflated layout must contain those
     * ids or construction fails. itemTitle is nullable and is only touched through safe calls.
     */
    inner class ScheduleItemViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        var showTile: TextView = view.findViewById(R.id.show_title)
        var videoInfo: TextView = view.findViewById(R.id.video_info)
        var timeTitle: TextView = view.findViewById(R.id.time_title)
        var description: TextView = view.findViewById(R.id.video_description)
        var watchLiveContainer: View = view.findViewById(R.id.watch_live_container)
        var switchText: TextView = view.findViewById(R.id.switch_text)
        var watchContainer: View = view.findViewById(R.id.watch_container)
        var watchText: TextView = view.findViewById(R.id.watch_text)
        var itemTitle: TextView? = view.findViewById(R.id.item_title)
        var cellScheduleItemRow: View = view.findViewById(R.id.cell_schedule_item_row)
        var row_separator: View = view.findViewById(R.id.row_separator)
        var tvRating: TextView = view.findViewById(R.id.tv_rating)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cell_schedule_item, parent, false)
        return ScheduleItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ScheduleItemViewHolder, position: Int) {
        var video: FFStormIdeaLive = list.get(position)

        // show title / video title
        if(video.title != null && !video.isMovie){
            // A non-movie with a title shows its own title and its show's title separately.
            // Movies, and items without a title, use the title in both places.
            holder.itemTitle?.text = video.title
            holder.showTile.text = video.showTitle
        } else {
            holder.itemTitle?.text = video.title
            holder.showTile?.text = video.title
        }

        // video info (episode number and title), hidden for movies
        if(!video.isMovie){
            var videoInfoStr = ""
            if (video.fullEpisodeNumber != null && !video.fullEpisodeNumber.equals("", ignoreCase = true)) {
                // For example, fullEpisodeNumber "103" and title "Pilot" give "103: Pilot". A null
                // or empty episode number leaves just "Pilot".
                videoInfoStr += video.fullEpisodeNumber + ": "
            }
            videoInfoStr += video.title

            // show the video info
            holder.videoInfo.visibility = View.VISIBLE
            holder.videoInfo.text = videoInfoStr

        } else {
            // HIDE THE VIDEO INFO
            holder.videoInfo.visibility = View.GONE
        }

        // episode description
        holder.description.text = video.description

        // set row separator visibility
        if(tabPosition == 0 && position == 0 || position == itemCount - 1) {
            // Because && binds tighter than ||, the separator is hidden on the first row of tab 0
            // and on the last row of any tab. For example, on tab 1 with 5 items, row 0 keeps its
            // separator and row 4 hides it.
            holder.row_separator.visibility = View.INVISIBLE
        } else {
            holder.row_separator.visibility = View.VISIBLE
        }

        // set time title for the schedule item
        if(tabPosition == 0){
            // Row 0 of tab 0 is the "on now" row. It uses the gradient unless hideGradient is
            // true, and its label replaces the hour.
            if(position == 0){
                if(hideGradient){
                    holder.cellScheduleItemRow.setBackgroundResource(R.color.bg_pages)
                }
                else {
                    holder.cellScheduleItemRow.setBackgroundResource(R.drawable.schedule_on_now_gradient)
                }
                holder.timeTitle!!.text = context.getString(R.string.schedule_on_now_title)



            } else {
                // The background must be reset here because a recycled holder that last showed row
                // 0 would otherwise keep the gradient.
                holder.cellScheduleItemRow.setBackgroundResource(R.color.bg_pages)
                if (position == 1) {
                    // For example, with hour "9:00" the second row reads the up-next title
                    // followed by " 9:00". Rows from 2 on show only the hour.
                    holder.timeTitle!!.text = context.getString(R.string.schedule_up_next_title) + " " + video.hour
                }
                else {
                    holder.timeTitle!!.text = video.hour
                }
            }
        } else {
            holder.timeTitle!!.text = video.hour
        }

        // rating
        holder.tvRating.text = video.rating

        val imageUrl = video.getLandscapeImageUrl(1000, 0)
        setThumbnail(holder, imageUrl)

        // set visibility and click handler for Watch Live container
        holder.watchContainer.visibility = View.GONE
        // The watch container is hidden before setupWatch runs, so a recycled row starts hidden
        // and only becomes visible for the show, movie and episode branches.
        setupWatchLive(holder, position)

        // set visibility and click handler for Watch Now container
        setupWatch(holder, video)
    }

    private fun setThumbnail(holder: ScheduleItemViewHolder, imageUrl: String) {
        // The placeholder and error drawables are the same color, so a failed load looks like a
        // load still in progress. The loaded image fades in over 1000 ms. Calling into on this
        // ImageView replaces any earlier request for it, so a recycled row does not receive the
        // previous item's image.
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.color.image_cell_place_holder)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
            .error(R.color.image_cell_place_holder)
            .listener(object : RequestListener<android.graphics.drawable.Drawable> {
                override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: Target<android.graphics.drawable.Drawable>?, isFirstResource: Boolean): Boolean {
                    // When the image fails, the text title is shown over the cell as a fallback.
                    // Returning false lets Glide still apply the error drawable.
                    if (holder.itemTitle != null) holder.itemTitle?.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(resource: android.graphics.drawable.Drawable?, model: Any?, target: Target<android.graphics.drawable.Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                    // A successful load hides the text title. Returning false lets Glide place the
                    // image into the view as usual.
                    if (holder.itemTitle != null) holder.itemTitle?.visibility = View.GONE
                    return false
                }
            }).into(holder.thumbnail)
    }

    private fun setupWatchLive(holder: ScheduleItemViewHolder, position: Int) {
        // the Watch Live container is only shown for the first item of the first tab
        when {
            // Only row 0 of tab 0 shows the Watch Live button, and every other row hides it.
            position == 0 && tabPosition ==0 -> holder.watchLiveContainer.visibility = View.VISIBLE
            else -> holder.watchLiveContainer.visibility = View.GONE
        }

        // The same listener is attached to every row, including rows where the container is
        // hidden. Hidden views receive no clicks, so it only ever fires from the visible one.
        holder.watchLiveContainer.setOnClickListener(liveClickListener)
    }

    private fun setupWatch(holder: ScheduleItemViewHolder, video: FFStormIdeaLive?) {
        // An item with no partnerApiId gets no watch button at all, whatever its type.
        if(video == null || video.partnerApiId.equals("", ignoreCase = true)){
            holder.watchContainer.visibility = View.GONE
        } else {
            // set click handler and visibility to watch button
            if(video.itemType == FFContentType.SHOW) {
                // For shows, the button is labelled as viewing the show rather than watching.
                holder.watchContainer.visibility = View.VISIBLE
                holder.watchText.text = context.getString(R.string.schedule_view_show_title)

                holder.watchContainer.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // Each click handler logs the selection with getAdapterPosition, which is
                        // read when the click happens, not when the row was bound. It then queues
                        // a click event and a page_exit event before navigating.
                        val ffContent = FFContent.stormIdeaContentToFFContent(video)

                        // ************** OMNITURE **************
                        AnalyticsManager.trackShowSelectedClick(ffContent, "Schedule", AnalyticsManager.nameFormater(video.title), holder.getAdapterPosition(), null)

                        // ************* TELEMETRY *************
                        TelemetryManager.getInstance().addToQueue(
                            EventPage("click", "Schedule")
                                .setClick("button", context.getString(R.string.schedule_view_show_title))
                        )
                        // page_exit is queued before handleClickedContent opens the next screen.
                        TelemetryManager.getInstance().addToQueue(
                            EventPage("page_exit", "Schedule")
                        )

                        // ************ OPEN SHOW *************
                        val content = FFStormIdeaContent()
                        // A new show item is built from the live entry's endpoint, ids and
                        // showTitle, so handleClickedContent opens the show page rather than the
                        // live airing.
                        content.apiEndpoint = video.apiEndpoint
                        content.partnerApiId = video.partnerApiId
                        content.urlName = video.urlName
                        content.title = video.showTitle
                        content.itemType = FFContentType.SHOW

                        // The navigation and analytics calls use the adapter's context, not the
                        // clicked view's.
                        FFGlobalData.handleClickedContent(context,content)
                    }
                })

            } else if(video.itemType == FFContentType.MOVIE) {
                holder.watchContainer.visibility = View.VISIBLE
                holder.watchText.text = context.getString(R.string.schedule_watch_now_title)

                holder.watchContainer.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        val ffContent = FFContent.stormIdeaContentToFFContent(video)

                        // ************** OMNITURE **************
                        AnalyticsManager.trackShowSelectedClick(ffContent, "Schedule", AnalyticsManager.nameFormater(video.title), holder.getAdapterPosition(), null)

                        // ************* TELEMETRY *************
                        TelemetryManager.getInstance().addToQueue(
                            EventPage("click", "Schedule")
                                .setClick("button", context.getString(R.string.schedule_watch_now_title))
                        )
                        TelemetryManager.getInstance().addToQueue(
                            EventPage("page_exit", "Schedule")
                        )

                        // Movies pass the live entry itself to handleClickedContent, unlike shows.
                        FFGlobalData.handleClickedContent(context, video)
                    }
                })

            } else if (video.itemType == FFContentType.EPISODE) {

                holder.watchContainer.visibility = View.VISIBLE
                holder.watchText.text = context.getString(R.string.schedule_watch_now_title)

                holder.watchContainer.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        val ffContent = FFContent.stormIdeaContentToFFContent(video)

                        // ************** OMNITURE **************
                        AnalyticsManager.trackShowSelectedClick(ffContent, "Schedule", AnalyticsManager.nameFormater(video.title), holder.getAdapterPosition(), null)

                        // ************* TELEMETRY *************
                        TelemetryManager.getInstance().addToQueue(
                            EventPage("click", "Schedule")
                                .setClick("button", context.getString(R.string.schedule_watch_now_title))
                        )
                        TelemetryManager.getInstance().addToQueue(
                            EventPage("page_exit", "Schedule")
                        )

                        // Episodes follow the same path as movies: the same button label, the same
                        // analytics and the live entry passed through unchanged.
                        FFGlobalData.handleClickedContent(context, video)
                    }
                })
            } else {
                // Any other item type gets no watch button, even when it has a partnerApiId.
                holder.watchContainer.visibility = View.GONE
            }
        }
    }

}//class
