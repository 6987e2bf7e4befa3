/*
 * Gives the legacy schedule its view ids as @JvmField fields for Java callers. Through the import,
 * they come from the R class of the parent schedule package, so the legacy views' ids live in that
 * package's resources.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

import com.evtetec.dtci.guardians.ui.schedule.R

/**
 * View ids the legacy schedule's rows, slots, timeline and expanded item look up.
 */
object Ids {
    /**
     * Field names drop the scheduleLegacy prefix of the R names. For example, rowTitle reads
     * R.id.scheduleLegacyRowTitle, so search for the R name when tracing a view.
     */
    @JvmField val button: Int = R.id.scheduleLegacyButton
    @JvmField val buttonContainer: Int = R.id.scheduleLegacyButtonContainer
    @JvmField val close: Int = R.id.scheduleLegacyClose
    @JvmField val description: Int = R.id.scheduleLegacyDescription
    @JvmField val image: Int = R.id.scheduleLegacyImage
    @JvmField val info: Int = R.id.scheduleLegacyInfo
    @JvmField val logo: Int = R.id.scheduleLegacyLogo
    @JvmField val logoFallback: Int = R.id.scheduleLegacyLogoFallback
    /**
     * The row-level ids (row*) and the slot-level ids (slot*) are separate entries. A layout must
     * declare whichever set its view holder looks up.
     */
    @JvmField val rowContainer: Int = R.id.scheduleLegacyRowContainer
    @JvmField val rowExpandIcon: Int = R.id.scheduleLegacyRowExpandIcon
    @JvmField val rowHeader: Int = R.id.scheduleLegacyRowHeader
    @JvmField val rowLogo: Int = R.id.scheduleLegacyRowLogo
    @JvmField val rowRecycler: Int = R.id.scheduleLegacyRowRecycler
    @JvmField val rowTitle: Int = R.id.scheduleLegacyRowTitle
    @JvmField val slotContainer: Int = R.id.scheduleLegacySlotContainer
    @JvmField val slotInfo: Int = R.id.scheduleLegacySlotInfo
    @JvmField val slotTitle: Int = R.id.scheduleLegacySlotTitle
    @JvmField val subtitle: Int = R.id.scheduleLegacySubtitle
    @JvmField val time: Int = R.id.scheduleLegacyTime
    @JvmField val timelineLabel: Int = R.id.scheduleLegacyTimelineLabel
    @JvmField val timelineProgress: Int = R.id.scheduleLegacyTimelineProgress
    @JvmField val title: Int = R.id.scheduleLegacyTitle
}
