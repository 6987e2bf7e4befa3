package com.evtetec.datg.android.androidtv.util

import com.evtetec.datg.android.androidtv.common.extensions.DateFormatType
import com.evtetec.datg.android.geo.GeoStatusRepository
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import java.util.Calendar

/**
 * Times and dates taken from the geo status: the server's clock, read in the device's time zone.
 */
object GeoStatusUtil {

    /** The device's zone offset now, as the layout requests send it ("-0500"). */
    @JvmStatic
    fun getCurrentOffset(): String = DateFormatType.OFFSET.formatter.format(Instant.now())

    /**
     * The device's zone offset at the server's current time ("-0500"), so a schedule is asked
     * for the viewer's local day even when the device clock is off.
     */
    @JvmStatic
    fun getLocalTime(geoStatusRepository: GeoStatusRepository): String =
        DateFormatType.OFFSET.formatter.format(DateTimeUtils.toInstant(geoStatusRepository.serverTime))

    /** The current year by the server's clock, e.g. "2024", for the copyright line. */
    @JvmStatic
    fun getYear(geoStatusRepository: GeoStatusRepository): String =
        Calendar.getInstance().apply { time = geoStatusRepository.serverTime }.get(Calendar.YEAR).toString()
}
