package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem

/**
 * The names the legacy schedule's adapters call the shared helpers by (the functions of
 * ScheduleItemUtils.kt, ViewUtils.kt and AccessibilityHints.kt).
 */
object ScheduleItemUtils {
    /** What kind of programme the item is; see classify for the order of the checks. */
    @JvmStatic
    fun classify(item: ScheduleItem): ScheduleItemType = item.classify()

    @JvmStatic
    fun isGenericProgramming(item: ScheduleItem): Boolean = item.isGenericProgramming()

    /** Metadata of an item, parts joined by [separator]. */
    @JvmStatic
    @JvmOverloads
    fun createMetadataBuilder(item: ScheduleItem, context: Context, separator: CharSequence = "  |  ") =
        item.createMetadataBuilder(context, separator)
}

object ViewUtils {
    @JvmStatic
    fun setTextOrHide(view: TextView, text: CharSequence?) = view.setTextOrHide(text)

    @JvmStatic
    fun setTextAndDescription(view: TextView, textAndDescription: Pair<CharSequence?, CharSequence?>?) =
        view.setTextAndDescription(textAndDescription)
}

object AccessibilityHints {
    /** Reads [remoteUsageHint] as the hint for the view's action. */
    @JvmStatic
    fun setAccessibilityHints(view: View, remoteUsageHint: String?) =
        view.setAccessibilityHints(remoteUsageHint = remoteUsageHint)
}
