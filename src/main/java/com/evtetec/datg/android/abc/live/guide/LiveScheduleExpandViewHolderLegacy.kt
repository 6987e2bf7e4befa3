/*
 * The view holder that LiveScheduleExpandAdapterLegacy creates and fills. It extends the legacy
 * ScheduleExpandViews and also holds the rating-details, rating-category and mandatory-content
 * sections. Each section is looked up once when the holder is created and reused on every bind.
 */
package com.evtetec.datg.android.abc.live.guide

import android.view.View
import com.evtetec.datg.android.abc.R
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleExpandViewIds
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleExpandViews

class LiveScheduleExpandViewHolderLegacy constructor(
    liveItemView: View,
    buttonLayout: Int,
    viewIds: ScheduleExpandViewIds,
    buttonCountMax: Int
): ScheduleExpandViews(liveItemView, buttonLayout, viewIds, buttonCountMax) {
    val viewRatingDetails: View = liveItemView.findViewById(R.id.scheduleViewRatingDetails)
    val viewRatingCategory: View = liveItemView.findViewById(R.id.scheduleViewRatingCategory)
    val viewMandatoryContent: View = liveItemView.findViewById(R.id.scheduleViewAncineMandatoryContent)
}
