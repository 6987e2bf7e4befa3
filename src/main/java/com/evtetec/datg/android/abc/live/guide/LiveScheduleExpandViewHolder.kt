/*
 * A view holder for schedule items: it keeps the base schedule expand views and also holds the
 * rating-details, rating-category and mandatory-content sections. Each section is looked up once
 * when the holder is created and reused on every bind.
 */
package com.evtetec.datg.android.abc.live.guide

import android.view.View
import com.evtetec.datg.android.abc.R
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViewIds
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViews

class LiveScheduleExpandViewHolder constructor(
    liveItemView: View,
    buttonLayout: Int,
    viewIds: ScheduleExpandViewIds,
    buttonCountMax: Int
): ScheduleExpandViews(liveItemView, buttonLayout, viewIds, buttonCountMax) {
    val viewRatingDetails: View = liveItemView.findViewById(R.id.scheduleViewRatingDetails)
    val viewRatingCategory: View = liveItemView.findViewById(R.id.scheduleViewRatingCategory)
    val viewMandatoryContent: View = liveItemView.findViewById(R.id.scheduleViewAncineMandatoryContent)
}
