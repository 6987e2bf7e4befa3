package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem

/** The programme's type as the schedule gave it, used when the item carries no show. */
val ScheduleItem.programType: Program.Type?
    get() = fallbackType
