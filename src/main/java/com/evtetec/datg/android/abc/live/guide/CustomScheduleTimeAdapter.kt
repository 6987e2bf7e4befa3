/*
 * Extends the schedule time header adapter: after the base class updates the clock-time indicator,
 * the first header's indicator gets a start-specific background and every other header's indicator
 * gets the regular progress background.
 */
package com.evtetec.datg.android.abc.live.guide

import com.evtetec.datg.android.abc.R
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleHeaderViewHolder
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleTimeAdapter

class CustomScheduleTimeAdapter(configuration: ScheduleConfiguration, layout: Int) : ScheduleTimeAdapter(configuration, layout) {

    override fun updateClockTimeIndicator(holder: ScheduleHeaderViewHolder) {
        super.updateClockTimeIndicator(holder)
        val indicatorDrawablePosition = if (holder.bindingAdapterPosition == 0) R.drawable.schedule_view_progress_start_background else R.drawable.schedule_view_progress_background
        val indicatorView = holder.indicatorView
        // Headers whose indicatorView is null get no background change.
        indicatorView?.setBackgroundResource(indicatorDrawablePosition)
    }
}
