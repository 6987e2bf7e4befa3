package com.evtetec.datg.milano.auth.oneid

import android.content.Context

import com.evtetec.datg.milano.auth.oneid.model.Guest
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.rocket.Response

import java.util.concurrent.TimeUnit

import o8.o_2
import o8.u_2

/**
 * refreshAtInterval refreshes every 10 minutes when no time or unit is given. guestData is
 * nullable, so callers must handle its absence.
 */
interface OneIdManager {

    fun oneIdAuthStatus(context: Context): u_2<OneIdAuthStatus>

    fun logout(): u_2<Response>

    val authStatusChanged: o_2<OneIdAuthStatus>

    var authStatus: OneIdAuthStatus

    val guestData: u_2<Guest>?

    fun refreshAtInterval(activity: Context, time: Long = 10L, timeUnit: TimeUnit = TimeUnit.MINUTES) : o_2<OneIdAuthStatus>

    fun getLicencePlate(params: OneIdParams): u_2<LicensePlate>
}
