package com.evtetec.dtci.guardians.ui.schedule.legacy

import com.evtetec.dtci.guardians.ui.schedule.legacy.util.getClippedDuration
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.getEffectiveStart
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How the legacy schedule lays an airing out on its time canvas: an airing is drawn only over the
 * part of it inside the schedule's window.
 */
class LegacyScheduleLayoutRulesTest {

    private val config = ScheduleConfiguration(0L, 1000L, 300f, 30, false)

    @Test
    fun airingsAreClippedToTheScheduleWindow() {
        // Inside the window: drawn whole, from its start.
        assertEquals(400L, ScheduleItem(100L, 400L).getClippedDuration(config))
        assertEquals(100L, ScheduleItem(100L, 400L).getEffectiveStart(config))
        // Started before the window: only the part after the window's start.
        assertEquals(300L, ScheduleItem(-100L, 400L).getClippedDuration(config))
        assertEquals(0L, ScheduleItem(-100L, 400L).getEffectiveStart(config))
        // Running past the window's end: cut at the end.
        assertEquals(200L, ScheduleItem(800L, 500L).getClippedDuration(config))
        // Both: the whole window.
        assertEquals(1000L, ScheduleItem(-100L, 1300L).getClippedDuration(config))
    }
}
