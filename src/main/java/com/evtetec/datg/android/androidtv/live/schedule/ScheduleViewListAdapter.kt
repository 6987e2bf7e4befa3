package com.evtetec.datg.android.androidtv.live.schedule

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.live.view.LiveViewController
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleItemDecoration
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleListAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleRowHolder

/**
 * Every argument except liveViewController passes unchanged to the library adapter;
 * liveViewController is only used for click tracking.
 */
class ScheduleViewListAdapter(
    private val liveViewController: LiveViewController,
    scheduleView: ScheduleView,
    rows: List<ScheduleRow>,
    configuration: ScheduleConfiguration,
    customViewHolderProvider: ((row: ScheduleRow, scheduleConfig: ScheduleConfiguration) -> RecyclerView.Adapter<*>)? = null,
    rowLayoutResId: Int = R.layout.schedule_view_row,
    itemLayoutResId: Int = R.layout.schedule_view_item,
    itemDecoration: ScheduleItemDecoration? = null,
    isExpandable: Boolean = false
) : ScheduleListAdapter(
    scheduleView,
    rows,
    configuration,
    customViewHolderProvider,
    rowLayoutResId,
    itemLayoutResId,
    itemDecoration,
    isExpandable
) {
    override fun onItemClick(
        rowHolder: ScheduleRowHolder,
        scheduleItem: ScheduleItem,
        rowNumber: Int,
        indexFirstForChannel: Int
    ) {
        // The library's click handling runs first, then every item click is recorded as an
        // "expand" schedule click.
        super.onItemClick(rowHolder, scheduleItem, rowNumber, indexFirstForChannel)
        liveViewController.trackScheduleClick("expand")
    }
}
