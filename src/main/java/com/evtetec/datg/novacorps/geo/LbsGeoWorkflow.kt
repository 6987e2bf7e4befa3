package com.evtetec.datg.novacorps.geo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import io.reactivex.Single

/**
 * The geo check with the device's location (location based services), for live channels whose
 * local affiliate depends on where the viewer is. The newest last-known position the app may read
 * goes with the request; without a location permission, or with no position known yet, the check
 * is the same as [NonLbsGeoWorkflow]'s.
 */
object LbsGeoWorkflow : GeoWorkflow {

    override fun start(context: Context): Single<GeoStatus> = Single.defer { requestGeoStatus(lastKnownLocation(context)) }

    @SuppressLint("MissingPermission")
    internal fun lastKnownLocation(context: Context): Location? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            manager.getProviders(true)
                    .mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
