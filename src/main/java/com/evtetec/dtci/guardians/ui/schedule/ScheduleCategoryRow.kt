package com.evtetec.dtci.guardians.ui.schedule

/**
 * Header row that opens a category of channels in the schedule list; the rows after it up to the
 * next header belong to it.
 */
data class ScheduleCategoryRow(val categoryId: String, val title: String) : ScheduleBase()

/** Name the presenters build category headers under. */
typealias CategoryRow = ScheduleCategoryRow

/**
 * Entry of the category selector above the schedule; [id] is the category's id, [name] the text
 * on its button.
 */
data class ScheduleCategory(val categoryId: String, val name: String) {
    val id: String
        get() = categoryId
}
