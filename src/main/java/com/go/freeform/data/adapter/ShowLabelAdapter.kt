/*
 * Shows each FFStormIdeaContentLabels entry as one row of text in a RecyclerView, built as the
 * label's key, a separator and its value, with only the value coloured white. The label list must
 * be supplied through the two-argument constructor, because getItemCount and onBindViewHolder read
 * the lateinit list and the no-argument constructor leaves it unset. Rows are created from
 * landing_label_item, and each holder keeps its TextView so binding only has to replace the text.
 */
package com.go.freeform.data.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.dorrilia.abc.R

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContentLabels

import java.util.ArrayList

class ShowLabelAdapter() : RecyclerView.Adapter<ShowLabelAdapter.ShowsLabelViewHolder>() {

    lateinit var recyclerView: RecyclerView
    lateinit var context: Context
    private lateinit var list: ArrayList<FFStormIdeaContentLabels>

    constructor(context: Context, labelsList: ArrayList<FFStormIdeaContentLabels>) : this() {
        this.context = context
        list = labelsList
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the RecyclerView this adapter is attached to; the lateinit field has no value
        // before this callback runs.
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowsLabelViewHolder {
        // Inflates with attachToRoot false because the RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.landing_label_item, parent, false)
        return ShowsLabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShowsLabelViewHolder, position: Int) {
        val labels: FFStormIdeaContentLabels = list[position]
        val labelText = SpannableStringBuilder()
        labelText.apply {
            // A key that already has a colon gets only a space, so "Rating" and "Rating:" both
            // become "Rating: " before a value such as "TV-14".
            if(labels.key.contains(":"))  append(labels.key + " ") else append(labels.key+": ")
            // Marks where the value begins, after the key and its separator.
            val valueStart = length
           append(labels.value)
            // Only the value part turns white: the span runs from where the value was appended
            // to the end.
            if (length > valueStart) setSpan(ForegroundColorSpan(Color.WHITE), valueStart,
                    labelText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.labelInfo.setText(labelText)
    }


    inner class ShowsLabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
       lateinit var labelInfo: TextView
        init {
            // Looks up the TextView once per holder so that rebinding avoids a new search.
            labelInfo = view.findViewById(R.id.landing_label_info)
        }
    }
}
