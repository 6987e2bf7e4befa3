/*
 * Reports location state from the Android system as Rx streams: whether fine-location permission
 * is held, whether a rationale should be shown, whether location is switched on, and whether the
 * device has a GPS or network provider. Most reads query the system afresh through the context on
 * each call. A BehaviorSubject holds a separate permission flag that callers push with
 * setPermissionGranted and observe through locationPermissionGrantedObservable.
 */
package com.evtetec.datg.android.abc.live

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager

import com.evtetec.datg.android.abc.common.extensions.checkSelfPermissionCompat
import com.evtetec.datg.android.abc.common.extensions.createBroadcastReceiver
import com.evtetec.datg.android.abc.common.extensions.isLocationEnabled
import com.evtetec.datg.android.abc.common.extensions.shouldShowRequestPermissionRationaleCompat

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

class HardwareLocationManager(private val context: Context) {

    /**
     * It is seeded with the permission state read at construction. After that it changes only
     * through setPermissionGranted, not by rereading the system, and it replays its latest value
     * to each new subscriber.
     */
    private val locationPermissionGrantedSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault<Boolean>(currentPermission.granted)

    fun locationObservable(): Observable<Boolean> {
        // Emits on each providers-changed broadcast, mapped to whether location is enabled at that
        // moment.
        return context.createBroadcastReceiver(IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            .map {
                it.action == LocationManager.PROVIDERS_CHANGED_ACTION && context.isLocationEnabled()
            }
    }

    /**
     * Returns an observable that emits whether location permission is granted and location provider is enabled
     */
    fun permissionAndLocationEnabledObservable(): Observable<Boolean> {
        // Both inputs come from Observable.just, so this emits a single value captured when the
        // method is called, not at subscription. That value is true only when permission is
        // granted and location is on.
        return Observable.combineLatest(
            permissionGranted(), locationEnabledObservable(), BiFunction { lhs: Boolean, rhs: Boolean -> lhs && rhs }
        )
    }

    private fun locationEnabledObservable(): Observable<Boolean> {
        return Observable.just(locationEnabled)
    }

    private fun permissionGranted(): Observable<Boolean> {
        return checkPermission().map { it.granted }
    }

    fun checkPermission(): Observable<LocationPermission> {
        return Observable.just(currentPermission)
    }

    val currentPermission: LocationPermission
        get() {
            val granted = context.checkSelfPermissionCompat(Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
            // A rationale can only be asked for through an Activity; with any other context it is
            // reported as false.
            val shouldShowRequestPermissionRationale = if (context is Activity) {
                context.shouldShowRequestPermissionRationaleCompat(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                false
            }
            return LocationPermission(granted, shouldShowRequestPermissionRationale)
        }

    fun setPermissionGranted(granted: Boolean) {
        locationPermissionGrantedSubject.onNext(granted)
    }

    fun locationPermissionGrantedObservable(): Observable<Boolean> = locationPermissionGrantedSubject

    val hasLocationProviderFeature: Boolean
        get() {
            val packageManager = context.packageManager
            // True if the device reports the GPS feature; otherwise true if the location service
            // lists a GPS or network provider.
            return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) ||
                    (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                        .allProviders.run {
                            contains(LocationManager.GPS_PROVIDER) || contains(LocationManager.NETWORK_PROVIDER)
                        }
        }

    val locationEnabled: Boolean
        get() = context.isLocationEnabled()

}
