package com.evtetec.dtci.guardians.ui.schedule.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem

/**
 * The names the schedule's views and adapters call the shared helpers by.
 */

/** The view holder of the first child the layout manager shows, or null for an empty list. */
val RecyclerView.firstVisibleViewHolder: RecyclerView.ViewHolder?
    get() = getFirstVisibleViewHolder<RecyclerView.ViewHolder>()

/** What kind of programme the item is; see getScheduleItemType for the order of the checks. */
fun ScheduleItem.resolveType(): ScheduleItemType = getScheduleItemType()

/** Metadata of an item with the usual " | " between parts. */
@JvmOverloads
fun metadataBuilder(item: ScheduleItem, context: Context, separator: CharSequence = "  |  ") =
    ScheduleItemMetadataBuilder(item, context, separator)

/** Metadata for the line under the title; the caller picks the separator. */
fun subtitleMetadataBuilder(item: ScheduleItem, context: Context, separator: CharSequence) =
    ScheduleItemMetadataBuilder(item, context, separator)

object ViewUtils {
    @JvmStatic
    fun setTextOrHide(view: TextView, text: CharSequence?) = view.setTextOrHide(text)

    @JvmStatic
    fun setTextAndDescription(view: TextView, textAndDesc: Pair<CharSequence?, CharSequence?>?) =
        view.setTextAndDescription(textAndDesc)
}

object AccessibilityHints {
    /** Reads [remoteHint] as the hint for the view's action (e.g. "press and hold for details"). */
    @JvmStatic
    fun setAccessibilityHints(view: View, remoteHint: String?) = view.setAccessibilityHints(remoteHint = remoteHint)
}

/** Shown (VISIBLE) or not (GONE). */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
