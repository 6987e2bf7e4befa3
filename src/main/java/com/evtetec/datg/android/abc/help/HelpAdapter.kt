/*
 * Binds the presenter's help issues to list rows and tracks one highlighted row in index. A row
 * tap updates index, asks for the old and the new row to be rebound, and passes the issue to the
 * presenter. setSelectedPosition moves the highlight by matching issue ids. Highlight styling is
 * applied only when focusEnabled is set and the device is a tablet.
 */
package com.evtetec.datg.android.abc.help

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.getTypeface
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.nebula.pluto.model.HelpIssue

class HelpAdapter (
    private val presenter: Help.Presenter,
    private val context: Context,
    private val focusEnabled: Boolean,
    private var layoutID: Int = R.layout.item_help
) : RecyclerView.Adapter<HelpAdapter.ViewHolder>() {
    /**
     * Position of the highlighted row; -1 means none yet.
     */
    private var index = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindView(holder, presenter.issues[position], position)
    }

    @SuppressLint("NewApi")
    fun bindView(holder: ViewHolder, issue: HelpIssue, position: Int) {
        var mutatedPosition = position
        holder.title.text = issue.title

        // The first bind after construction sets index to 0 and also treats this row as position
        // 0, so it is styled as selected and its click handler records 0.
        if (index < 0) {
            index = 0
            mutatedPosition = 0
        }

        if (focusEnabled && context.isTablet) {
            if (mutatedPosition == index) {
                holder.title.typeface = context.getTypeface(R.string.typeface_extra_light)
                holder.title.setTextColor(context.getColorCompat(R.color.helpTitleColor))
            } else {
                holder.title.typeface = context.getTypeface(R.string.typeface_ultra_light)
                holder.title.setTextColor(context.getColorCompat(R.color.helpTitleNotSelectedColor))
            }
        }

        // The listener captures mutatedPosition at bind time, not the adapter position at click
        // time. Notifying the old index and then the new one rebinds both rows, so their styles
        // swap.
        holder.itemView.setOnClickListener {
            if (index >= 0) {
                notifyItemChanged(index)
            }
            notifyItemChanged(mutatedPosition)
            index = mutatedPosition
            presenter.selectIssue(issue)
        }
    }

    /**
     * A null topic leaves the highlight unchanged. For each issue whose id matches, index moves
     * there and both the new row and the previous one are rebound; if several issues share the id,
     * the last match wins.
     */
    fun setSelectedPosition(topic: HelpIssue?) {
        if (topic != null) {
            presenter.issues.forEachIndexed { index, issue ->
                if (issue.id == topic.id) {
                    val oldIndex = this.index

                    this.index = index
                    notifyItemChanged(index)
                    notifyItemChanged(oldIndex)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(layoutID, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return presenter.issues.size
    }

    /**
     * progressBar is nullable because findViewById returns null when the inflated layout has no
     * view with that id.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.title)
        val progressBar: ProgressBar? = itemView.findViewById(R.id.progressBar)
    }
}
