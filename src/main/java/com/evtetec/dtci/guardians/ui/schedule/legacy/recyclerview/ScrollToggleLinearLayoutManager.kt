package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

/**
 * The legacy schedule stops its lists while an item is expanded with the same layout manager as
 * the current schedule.
 */
typealias ScrollToggleLinearLayoutManager =
    com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScrollToggleLinearLayoutManager
