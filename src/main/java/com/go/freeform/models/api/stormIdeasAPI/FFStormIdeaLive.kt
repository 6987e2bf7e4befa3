/*
 * Adds live-feed data to FFStormIdeaVideo: whether the feed is on now, the feed name and a
 * start-time string. getTimeMillis parses that string as "yyyy-MM-dd'T'HH:mm:ss", either in a
 * named zone or in the device default zone, and returns 0 when the string is missing or cannot be
 * parsed. The display getters hour and liveHour, the countdown in remainingMinutes and the check
 * in isOutdated all build on that single parse. liveTimeZone separately maps the feed name to a US
 * zone id.
 */
package com.go.freeform.models.api.stormIdeasAPI

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FFStormIdeaLive : FFStormIdeaVideo() {

    var onNow: Boolean = false
    var feed: String? = null
    var startTime: String? = null

    var timeRemaining: String? = null
        get() {
            return field
        }
        private set

    val liveTimeZone: String?
        get() {
            // Gives "US/Eastern" when the feed contains "east" and otherwise "US/Pacific" when it
            // contains "west"; the test is case-sensitive, east is checked first, and any other
            // feed yields null.
            var zone: String? = null
            if (this.feed != null) {
                if (this.feed != null && !this.feed!!.equals("", ignoreCase = true)) {
                    if (this.feed!!.contains("east"))
                        zone = "US/Eastern"
                    else if (feed!!.contains("west"))
                        zone = "US/Pacific"

                }
            }
            return zone
        }


    val hour: String?
        get() {
            var timeText: String? = null
            // Passing null parses the start time in the device's default zone; a missing start
            // time gives epoch 0, which is then formatted.
            val startDate = Date(getTimeMillis(null))
            try {
                val simpleDateFormat = SimpleDateFormat("hh:mm a")
                timeText = simpleDateFormat.format(startDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return timeText
        }

    val liveHour: String?
        get() {
            val timeZone = TimeZone.getDefault()
            val timeInMilis = getTimeMillis(timeZone.displayName)
            var timeText: String? = null
            val startDate = Date(timeInMilis)
            try {
                val simpleDateFormat = SimpleDateFormat("hh:mm a")
                timeText = simpleDateFormat.format(startDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return timeText
        }

    val remainingMinutes: String
        get() {
            val timeZone = TimeZone.getDefault()
            val timeInMilis = getTimeMillis(timeZone.displayName)
            val startDate = Date(timeInMilis)
            var timeLeft: String
            val today = Calendar.getInstance().time
            // Seconds from now until the start; the value is negative once the start has passed.
            val diff = (startDate.time - today.time) / 1000
            if (diff < 3600) {
                // Any value up to 60 seconds, including negative ones, shows "1 min"; otherwise
                // the value goes through whole minutes, e.g. 150 s gives 2 and "2 mins".
                if (diff <= 60)
                    timeLeft = "1 min"
                else
                    timeLeft = String.format(Locale.US, "%.0f mins", Math.ceil((diff / 60).toDouble()))
            } else {
                // From one hour upward the value is split into whole hours and leftover minutes,
                // e.g. 5400 s gives 1 and 30, so "1 hour 30 mins", and 3660 s gives "1 hour 1
                // min".
                val hours = Math.floor(diff.toDouble() / (60 * 60).toDouble()).toFloat()
                val minutes = Math.floor(diff.toDouble() % (60 * 60).toDouble() / (60).toDouble()).toFloat()

                val hourValue: String
                hourValue = if (hours == 1.0f) "%.0f hour" else "%.0f hours"
                val minVal = if (minutes <= 1) "%.0f min" else "%.0f mins"

                val finalVal = "$hourValue $minVal"
                timeLeft = String.format(finalVal,
                        hours, minutes)

            }
            return timeLeft
        }

    fun getTimeMillis(timezone: String?): Long {
        var timeInMilis: Long = 0
        // A null or empty start time skips parsing and returns 0.
        if (startTime != null && startTime!!.length != 0) {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            if (timezone != null && timezone.length != 0)
                format.timeZone = TimeZone.getTimeZone(timezone)
            val convertedDate: Date
            try {
                convertedDate = format.parse(startTime)
                timeInMilis = convertedDate.time
            } catch (e: Exception) {
                // A start time that cannot be parsed also yields 0, the epoch.
                timeInMilis = 0
            }

        }
        return timeInMilis
    }

    fun isOutdated(timezone: String?): Boolean {
        // True when the start is before the current time, so a missing or unparsable start time,
        // read as 0, always counts as outdated.
        return getTimeMillis(timezone) < System.currentTimeMillis()
    }
}
