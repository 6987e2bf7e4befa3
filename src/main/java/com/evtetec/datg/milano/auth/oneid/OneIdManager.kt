/*
 * Contract for OneID session handling: reading and observing the auth status, logging out,
 * fetching guest data and a license plate, and refreshing the status on a repeating schedule. The
 * refresh interval defaults to ten minutes.
 */
package com.evtetec.datg.milano.auth.oneid

import android.content.Context

import com.evtetec.datg.milano.auth.oneid.model.Guest
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.rocket.Response

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Single

interface OneIdManager {

    fun oneIdAuthStatus(context: Context): Single<OneIdAuthStatus>

    fun logout(): Single<Response>

    val authStatusChanged: Observable<OneIdAuthStatus>

    var authStatus: OneIdAuthStatus

    val guestData: Single<Guest>?

    fun refreshAtInterval(activity: Context, time: Long = 10L, timeUnit: TimeUnit = TimeUnit.MINUTES) : Observable<OneIdAuthStatus>

    fun getLicencePlate(params: OneIdParams): Single<LicensePlate>
}
