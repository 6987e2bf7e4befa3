/*
 * Adds four views to the library's expanded schedule item holder. Each is looked up once, at
 * construction, from the inflated item layout. The adapter can then show, hide and fill these
 * panels next to the inherited title, image and button views.
 */
package com.evtetec.datg.android.androidtv.live.schedule

import android.view.View
import com.evtetec.datg.android.androidtv.R
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViewIds
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViews

/**
 * View holder that also holds the ancine rating and mandatory content views of an expanded schedule item
 * */
class LiveScheduleExpandViewHolder(
    liveItemView: View,
    buttonLayout: Int,
    viewIds: ScheduleExpandViewIds,
    buttonCountMax: Int
) : ScheduleExpandViews(liveItemView, buttonLayout, viewIds, buttonCountMax) {
    /**
     * The layout must contain all four ids, because each lookup is assigned to a non-null View
     * property.
     */
    val viewRatingDetails: View = liveItemView.findViewById(R.id.scheduleViewRatingDetails)
    val viewRatingCategory: View = liveItemView.findViewById(R.id.scheduleViewRatingCategory)
    val viewMandatoryContent: View = liveItemView.findViewById(R.id.scheduleViewAncineMandatoryContent)
    /**
     * This is the same id the adapter passes as the image in ScheduleExpandViewIds. The adapter
     * hides it when the rating panels are shown.
     */
    val expandedImageView: View = liveItemView.findViewById(R.id.scheduleViewExpandedImage)
}
