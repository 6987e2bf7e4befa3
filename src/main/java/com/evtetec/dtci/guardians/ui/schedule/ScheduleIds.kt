/*
 * Exposes the schedule's view ids as @JvmField fields, so Java callers read them as plain static
 * fields. Each value is taken from the R class of this same package, which needs no import. A view
 * holder that looks up a view by one of these ids finds it only if its layout declares that id.
 */
package com.evtetec.dtci.guardians.ui.schedule

/**
 * View ids the schedule's view holders look up in their layouts.
 */
object ScheduleIds {
    /**
     * Every value names an R.id entry directly, so deleting an id from the layouts breaks the
     * build on its line here.
     */
    @JvmField val button: Int = R.id.scheduleViewButton
    @JvmField val container: Int = R.id.scheduleViewContainer
    @JvmField val dividerView: Int = R.id.scheduleViewDivider
    @JvmField val expandButton: Int = R.id.scheduleViewExpandButton
    @JvmField val expandButtonContainer: Int = R.id.scheduleViewExpandButtonContainer
    @JvmField val expandClose: Int = R.id.scheduleViewExpandClose
    @JvmField val expandDescription: Int = R.id.scheduleViewExpandDescription
    @JvmField val expandImage: Int = R.id.scheduleViewExpandImage
    @JvmField val expandInfo: Int = R.id.scheduleViewExpandInfo
    @JvmField val expandLogo: Int = R.id.scheduleViewExpandLogo
    @JvmField val expandLogoFallback: Int = R.id.scheduleViewExpandLogoFallback
    @JvmField val expandSubtitle: Int = R.id.scheduleViewExpandSubtitle
    @JvmField val expandTime: Int = R.id.scheduleViewExpandTime
    @JvmField val expandTitle: Int = R.id.scheduleViewExpandTitle
    @JvmField val headerIndicator: Int = R.id.scheduleViewHeaderIndicator
    /**
     * Field names do not always match the R names: headerTextView reads scheduleViewHeaderText and
     * iconImage reads scheduleViewIcon. Search by the R name when tracing a view into its layout.
     */
    @JvmField val headerTextView: Int = R.id.scheduleViewHeaderText
    @JvmField val iconImage: Int = R.id.scheduleViewIcon
    @JvmField val itemButtonContainer: Int = R.id.scheduleViewItemButtonContainer
    @JvmField val itemIndicator: Int = R.id.scheduleViewItemIndicator
    @JvmField val itemInfo: Int = R.id.scheduleViewItemInfo
    @JvmField val itemTitle: Int = R.id.scheduleViewItemTitle
    @JvmField val logoImage: Int = R.id.scheduleViewLogo
    @JvmField val rowRecycler: Int = R.id.scheduleViewRowRecycler
    @JvmField val textView: Int = R.id.scheduleViewText
    @JvmField val titleText: Int = R.id.scheduleViewTitle
}
