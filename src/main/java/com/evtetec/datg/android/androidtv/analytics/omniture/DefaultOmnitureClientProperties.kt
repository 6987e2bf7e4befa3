package com.evtetec.datg.android.androidtv.analytics.omniture

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The TV app's client properties: the local time of each event with its UTC offset, e.g.
 * "2024-05-01T20:15:00-0400"; this app is not the owned-TV-stations app.
 */
@Singleton
class DefaultOmnitureClientProperties @Inject constructor() : OmnitureClientProperties {

    override fun getClientTime(): String =
        SimpleDateFormat(CLIENT_TIME_FORMAT, Locale.US).format(Date())

    override fun isBrandOTV(): Boolean = false

    companion object {
        private const val CLIENT_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
