package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import com.evtetec.dtci.guardians.ui.schedule.legacy.Ids

/**
 * Identifiers bindings for [ScheduleExpandViews]
 */
data class ScheduleExpandViewIds(
        val title: Int = Ids.title,
        val subtitle: Int = Ids.subtitle,
        val description: Int = Ids.description,
        val info: Int = Ids.info,
        val image: Int = Ids.image,
        val buttonContainer: Int = Ids.buttonContainer,
        val button: Int = Ids.button,
        val logo: Int = Ids.logo,
        val logoFallback: Int = Ids.logoFallback,
        val time: Int = Ids.time,
        val close: Int = Ids.close
)
