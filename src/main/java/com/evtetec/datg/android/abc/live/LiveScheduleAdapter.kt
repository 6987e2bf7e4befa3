/*
 * Fills a RecyclerView with one item_schedule row per video in the given Schedule.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the row's views once.
 * onBindViewHolder takes the video at the row's position and passes it to bindView, which uses
 * bindTime for the time label. The item count comes from schedule.videos, so a null list gives an
 * empty list.
 */
package com.evtetec.datg.android.abc.live

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getFormattedAirTime
import com.evtetec.datg.android.abc.common.extensions.getFormattedDuration
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.Schedule

/**
 * When isNational is true, even the schedule's current video shows its formatted air time instead
 * of the live-now label.
 */
class LiveScheduleAdapter(private val schedule: Schedule, private val isNational: Boolean) : RecyclerView.Adapter<LiveScheduleAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = itemView.findViewById(R.id.description)
        val duration: TextView = itemView.findViewById(R.id.duration)
        val time: TextView = itemView.findViewById(R.id.time)
        val title: TextView = itemView.findViewById(R.id.title)
        val tvRatingCode: TextView = itemView.findViewById(R.id.tvRatingCode)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    /**
     * Every field is set on each bind, so a recycled holder never keeps text from its previous
     * video.
     */
    private fun bindView(holder: ViewHolder, video: Video, position: Int) {
        holder.time.text = bindTime(holder, video)
        holder.title.text = video.show?.title
        holder.description.text = video.description
        // TextUtils.isEmpty is true for both null and empty text, so either case hides the
        // description.
        holder.description.setVisible(!TextUtils.isEmpty(video.description))
        holder.duration.text = video.getFormattedDuration()
        holder.tvRatingCode.text = video.rating?.value
        // Hides the divider on the last row only: with 3 videos, position 2 has none.
        holder.divider.setVisible(position != itemCount - 1)
    }

    /**
     * The == check uses equals, so a video equal to currentVideo gets the label even if it is a
     * different instance.
     */
    private fun bindTime(holder: ViewHolder, video: Video): String =
            if (video == schedule.currentVideo && !isNational) {
                val context = holder.time.context
                context.getString(R.string.schedule_live_now)
            } else {
                video.getFormattedAirTime() ?: ""
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If the list or the entry at this position is null, the row is not bound.
        schedule.videos?.get(position)?.let { video ->
            bindView(holder, video, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false))
    }

    override fun getItemCount(): Int {
        return schedule.videos?.size ?: 0
    }
}
