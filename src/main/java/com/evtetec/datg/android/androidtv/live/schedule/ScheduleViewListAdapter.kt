/*
 * Adapts the library's legacy schedule list for the live guide. It passes a Glide request manager
 * bound to the schedule view and default row and item layouts to the parent. Each item click runs
 * the library's click handling first, then records a schedule-expand telemetry event through the
 * LiveViewController.
 */
package com.evtetec.datg.android.androidtv.live.schedule

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryConstantsKt
import com.evtetec.datg.android.androidtv.live.view.LiveViewController
import com.bumptech.glide.Glide
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.LegacyScheduleAdapterCallbacks
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleListAdapter
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleRowViewHolder

/**
 * By default rows are not expandable, no expand adapter is set and no custom holder provider is
 * used. Callers must pass these to get expanded items.
 */
class ScheduleViewListAdapter(
    private val liveViewController: LiveViewController,
    scheduleView: ScheduleView,
    rows: MutableList<ScheduleRow>,
    configuration: ScheduleConfiguration,
    customViewHolderProvider: ((row: ScheduleRow, scheduleConfig: ScheduleConfiguration) -> RecyclerView.Adapter<*>)? = null,
    rowLayoutResId: Int = R.layout.schedule_view_row,
    itemLayoutResId: Int = R.layout.schedule_view_item,
    expandAdapter: LegacyScheduleAdapterCallbacks? = null,
    isExpandable: Boolean = false
) : ScheduleListAdapter(
    scheduleView,
    rows,
    configuration,
    Glide.with(scheduleView),
    customViewHolderProvider,
    rowLayoutResId,
    itemLayoutResId,
    expandAdapter,
    isExpandable
) {
    override fun onItemClick(
        rowHolder: ScheduleRowViewHolder,
        scheduleItem: ScheduleItem,
        rowNumber: Int,
        indexFirstForChannel: Int
    ) {
        // The library's click handling runs first, so the telemetry call only adds to that
        // behavior.
        super.onItemClick(rowHolder, scheduleItem, rowNumber, indexFirstForChannel)
        liveViewController.trackScheduleClick(TelemetryConstantsKt.TELEMETRY_SCHEDULE_EXPAND)
    }
}
