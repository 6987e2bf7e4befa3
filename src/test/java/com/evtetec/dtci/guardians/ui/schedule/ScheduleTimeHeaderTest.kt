package com.evtetec.dtci.guardians.ui.schedule

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import org.robolectric.RuntimeEnvironment
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleTimeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The guide's time header: one slot per interval of the window, each as wide as its minutes,
 * and a mark showing how much of the slot the clock has passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleTimeHeaderTest {

    private val tenOClock = Calendar.getInstance().apply {
        set(2026, Calendar.DECEMBER, 17, 10, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun min(m: Long) = TimeUnit.MINUTES.toMillis(m)

    @Test
    fun slotsCoverTheWindowAndTheMarkFollowsTheClock() {
        // 10:00 to 11:30 in 30-minute slots, 300 px per slot (10 px a minute)
        val config = ScheduleConfiguration(tenOClock, tenOClock + min(90), 300f, 30, false)
        val adapter = ScheduleTimeAdapter(config)
        assertEquals(3, adapter.itemCount)
        assertEquals(tenOClock + min(90), adapter.getLastTimeEndMs())
        assertEquals(1, adapter.getTimeSegmentIndex(tenOClock + min(45)))

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        adapter.clockDate = Date(tenOClock + min(15))

        val now = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(now, 0)
        assertEquals("10:00 AM", now.textView?.text.toString())
        assertEquals(300, now.itemView.layoutParams.width)
        assertEquals(View.VISIBLE, now.indicatorView?.visibility)
        assertEquals(0.5f, (now.indicatorView?.layoutParams as ConstraintLayout.LayoutParams).horizontalBias, 0.001f)

        val next = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(next, 1)
        assertEquals(View.GONE, next.indicatorView?.visibility)

        // once the clock has passed a slot its mark sits at the end
        adapter.clockDate = Date(tenOClock + min(50))
        adapter.onBindViewHolder(now, 0)
        assertEquals(1f, (now.indicatorView?.layoutParams as ConstraintLayout.LayoutParams).horizontalBias, 0.001f)
    }
}
