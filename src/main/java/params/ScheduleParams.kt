package params

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The live schedule of [day] (today unless given) as seen in [timeZone] (the device's unless
 * given): what is on now and next and the day's listings. [isLive] and [isOnDemand] say which
 * listings are wanted, [app] is the asking app, [resource] a schedule a screen pointed at.
 */
class ScheduleParams @JvmOverloads constructor(
    val isLive: Boolean,
    val isOnDemand: Boolean,
    val app: String?,
    val resource: String?,
    val day: Date = Date(),
    val timeZone: TimeZone = TimeZone.getDefault()
) : GuardianParams() {

    /** The day as yyyy-MM-dd in [timeZone]. */
    val date: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = this@ScheduleParams.timeZone }.format(day)

    /** The offset of [timeZone] from UTC on [day], e.g. "-05:00". */
    val offset: String
        get() {
            val minutes = timeZone.getOffset(day.time) / 60_000
            val sign = if (minutes < 0) "-" else "+"
            return String.format(Locale.US, "%s%02d:%02d", sign, Math.abs(minutes) / 60, Math.abs(minutes) % 60)
        }

    override fun queryValues(): Map<String, String?> = linkedMapOf(
        "date" to date,
        "offset" to offset,
        "live" to isLive.toString(),
        "onDemand" to isOnDemand.toString(),
        "app" to app,
        "resource" to resource
    )
}
