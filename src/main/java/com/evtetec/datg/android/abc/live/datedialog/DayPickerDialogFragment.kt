/*
 * Shows a dialog for picking one day from a window of schedule dates and reports the confirmed
 * choice through selectionAction. newInstance stores an optional starting date in the fragment
 * arguments. onCreateDialog reads it back, builds the date list from the Guardians schedule
 * bounds, finds the entry matching the starting date and shows the list as single-choice items.
 * List taps only move selectedIndex; the positive button passes the date at that index to
 * selectionAction, which does nothing unless the caller assigns it.
 */
package com.evtetec.datg.android.abc.live.datedialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getMidnight
import com.evtetec.datg.android.abc.common.extensions.scheduleDaysBackward
import com.evtetec.datg.android.abc.common.extensions.scheduleDaysForward
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Instrumented
class DayPickerDialogFragment : DialogFragment(), TraceFieldInterface {
    /**
     * Filled by the New Relic agent through _nr_setTrace, as TraceFieldInterface requires.
     */
    @JvmField
    var _nr_trace: Trace? = null
    private var selectedDate: Date? = null
    /**
     * Set by getSelectedIndex, then changed by list taps, and read by the positive button.
     */
    private var selectedIndex = 0
    private var availableDates: List<Date> = emptyList()
    var selectionAction: (Date) -> Unit = {}

    companion object {
        private const val KEY_SELECTED_DATE = "com.evtetec.datg.android.abc.live.datedialog.selecteddate"

        fun newInstance(date: Date?): DayPickerDialogFragment {
            val fragment = DayPickerDialogFragment()
            val args = Bundle()
            args.putSerializable(KEY_SELECTED_DATE, date)
            fragment.arguments = args
            return fragment
        }
    }

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    /**
     * With daysBackward 2 and daysForward 3, the calendar steps back two days and the range -2..3
     * yields six entries, each passed through getMidnight. A negative daysBackward starts at the
     * current time instead, and that first entry keeps its unrounded time.
     */
    private fun createListAvailableDate(daysBackward: Int, daysForward: Int): List<Date> {
        val calendar = roundCalendarToInterval(Calendar.getInstance())

        val startMode = daysBackward >= 0
        val start = -Math.max(0, daysBackward)
        calendar.add(Calendar.DAY_OF_YEAR, start)
        return (start..daysForward).map {
            //case first day ( today)
            if (it == 0 && !startMode) {
                //do not apply .atStartOfDay
                calendar.time
            } else {
                calendar.time.getMidnight()
            }.also {
                // Advances after each entry, so element k is k days after the first.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        }
    }

    private fun getSelectedIndex(list: List<Date>, value: Date?): Int {
        // indexOfFirst gives -1 when nothing matches, and the clamp turns that into the first
        // entry.
        return Math.max(0, list.indexOfFirst { value?.getMidnight() == it.getMidnight() })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument, or one that isn't a Date, falls back to the current calendar passed
        // through roundCalendarToInterval.
        val date = arguments?.let { bundle ->
            bundle.getSerializable(KEY_SELECTED_DATE)?.let {
                it as? Date
            }
        } ?: run {
            roundCalendarToInterval(Calendar.getInstance()).time
        }
        selectedDate = date
        val repository = getApplicationComponent().geoStatusRepository()
        val language = Locale(repository.defaultLanguageLocale)
        val englishDateTimeFormat = SimpleDateFormat("EEEE, MM/dd", language)
        val spanishDateTimeFormat = SimpleDateFormat("EEEE, dd/MM", language)
        // Only the English language gets month-first MM/dd; every other language, not just
        // Spanish, gets day-first dd/MM.
        val formatter = if (language.language == "en")
            englishDateTimeFormat else
            spanishDateTimeFormat
        availableDates = createListAvailableDate(Guardians.scheduleDaysBackward, Guardians.scheduleDaysForward)
        // Both must be set before the builder runs, since setSingleChoiceItems takes selectedIndex
        // as the initially checked row.
        selectedIndex = getSelectedIndex(availableDates, selectedDate)

        val builder = AlertDialog.Builder(requireContext()).apply {
            setPositiveButton(resources.getString(R.string.day_picker_positive_button)) { _, _ ->
                selectionAction(availableDates[selectedIndex])
                dismiss()
            }
            setNegativeButton(resources.getString(R.string.day_picker_negative_button)) { _, _ ->
                dismiss()
            }

            val dates = availableDates.map {
                formatter.format(it)
            }.toTypedArray()

            setSingleChoiceItems(dates, selectedIndex) { _, which ->
                selectedIndex = which
            }
        }
        return builder.create()
    }
}
