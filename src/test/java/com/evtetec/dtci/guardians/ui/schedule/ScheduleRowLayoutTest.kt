package com.evtetec.dtci.guardians.ui.schedule

import android.app.Application
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemMetadataBuilder
import com.evtetec.dtci.guardians.ui.schedule.util.displayDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * How a channel's row in the guide is laid out: programmes end to end with gap fillers where
 * nothing airs, overlaps cut, later batches joined at the edge, and what the window shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleRowLayoutTest {

    private fun min(m: Long) = TimeUnit.MINUTES.toMillis(m)

    private fun program(startMin: Long, durationMin: Long, title: String) =
        ScheduleItem(startTime = min(startMin), duration = min(durationMin), title = title)

    private fun row(items: List<ScheduleItem>, startMin: Long, endMin: Long) =
        ScheduleItemListRow(items, min(startMin), min(endMin), "ch1", null, "Channel", null, null)

    /** start, duration (minutes), gap filler or title */
    private fun ScheduleItemListRow.layout() = getItems().map {
        Triple(TimeUnit.MILLISECONDS.toMinutes(it.startTime), TimeUnit.MILLISECONDS.toMinutes(it.duration),
            if (it.gapFiller) "gap" else it.title)
    }

    @Test
    fun rowFillsHolesAndCutsOverlaps() {
        val row = row(listOf(program(10, 20, "News"), program(40, 40, "Movie"), program(60, 30, "Late")), 0, 120)

        val week = TimeUnit.DAYS.toMinutes(7)
        assertEquals(
            listOf(
                Triple(0L, 10L, "gap"),
                Triple(10L, 20L, "News"),
                Triple(30L, 10L, "gap"),
                Triple(40L, 20L, "Movie"), // cut where the next one starts
                Triple(60L, 30L, "Late"),
                Triple(90L, week, "gap") // default filler after the last programme
            ),
            row.layout()
        )
        // A gap filler carries the channel's title so the guide still names the channel.
        assertEquals("Channel", row.getItems().first().title)
        assertEquals(min(week), ScheduleItemMetadataBuilder.defaultGapDurationMs())
    }

    @Test
    fun rowStartsWithAGapWhenItsFirstProgrammeEndedBeforeTheWindow() {
        val row = row(listOf(program(0, 30, "Early"), program(70, 20, "News")), 60, 120)

        assertEquals(listOf(Triple(60L, 10L, "gap"), Triple(70L, 20L, "News")), row.layout().take(2))
    }

    @Test
    fun laterBatchJoinsAtTheEdgeAndTrimDropsEndedItems() {
        val row = row(listOf(program(0, 30, "Morning")), 0, 60)
        // the trailing filler starts at 30; the next batch starts at 45
        row.addItems(listOf(program(45, 15, "Noon")), min(45), min(60))

        assertEquals(
            listOf(Triple(0L, 30L, "Morning"), Triple(30L, 15L, "gap"), Triple(45L, 15L, "Noon")),
            row.layout().take(3)
        )

        row.trimItemsBefore(min(30))
        assertEquals("gap", row.layout().first().third)
        assertFalse(row.getItems().any { it.title == "Morning" })
    }

    @Test
    fun itemsAreClampedToTheVisibleWindow() {
        val config = ScheduleConfiguration(min(60), min(180), 300f, 30, false)
        assertEquals(min(30), program(30, 60, "a").displayDuration(config)) // starts before the window
        assertEquals(min(60), program(120, 120, "b").displayDuration(config)) // runs past its end
        assertEquals(min(120), program(0, 300, "c").displayDuration(config)) // both
        assertTrue(program(90, 30, "d").displayDuration(config) == min(30))
    }
}
