/*
 * Groups the view ids that ScheduleExpandViews looks up. Each id defaults to the matching
 * ScheduleIds constant, so a caller overrides only the ids its layout changes.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import com.evtetec.dtci.guardians.ui.schedule.ScheduleIds

/**
 * The button id is searched inside each inflated button layout, not in the item view.
 */
data class ScheduleExpandViewIds(
        val title: Int = ScheduleIds.expandTitle,
        val subtitle: Int = ScheduleIds.expandSubtitle,
        val description: Int = ScheduleIds.expandDescription,
        val info: Int = ScheduleIds.expandInfo,
        val image: Int = ScheduleIds.expandImage,
        val buttonContainer: Int = ScheduleIds.expandButtonContainer,
        val button: Int = ScheduleIds.expandButton,
        val logo: Int = ScheduleIds.expandLogo,
        val logoFallback: Int = ScheduleIds.expandLogoFallback,
        val time: Int = ScheduleIds.expandTime,
        val close: Int = ScheduleIds.expandClose
)
