/*
 * Produces the device advertising ID and whether ad tracking is allowed, as a Single run on the io
 * scheduler. When Google Play services is available or only needs an update, the lookup uses
 * AdvertisingIdClient; otherwise it reads the ID and limit flag from Settings.Secure. Each path
 * stores its ID in the companion-level lastAdvertisingId, which getLastAdvertisingId and
 * isLimitAdTrackingEnabled read. Those two return the empty default until a fetch has finished.
 * Errors never reach subscribers: they are logged and emitted as a success with an empty ID.
 */
package com.evtetec.datg.android.androidtv.ads.util

import android.content.Context
import android.provider.Settings

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.groot.Groot
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
class AdvertisingInfoProvider @Inject constructor(private val context: Context) {

    /**
     * The lambda runs again on each subscription, so every call repeats the lookup; the Single
     * always ends in onSuccess.
     */
    private val fetchAdvertisingInfo = Single.create<AdvertisingInfo> { emitter ->
        val isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            context
        )

        // Attempt to obtain Advertising info from the appropriate source
        if (isGooglePlayServicesAvailable != ConnectionResult.SUCCESS && isGooglePlayServicesAvailable != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            // Settings.Secure.getInt without a default throws SettingNotFoundException when the
            // setting is absent, and that exception lands in the catch below.
            try {
                // Any non-zero value counts as limited: 1 gives true, 0 gives false.
                val limitAdTrackingSetting =
                    Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking") != 0

                if (!limitAdTrackingSetting) {
                    val adId = Settings.Secure.getString(
                        context.contentResolver,
                        "advertising_id"
                    )
                    lastAdvertisingId = adId

                    emitter.onSuccess(
                        AdvertisingInfo(adId, true)
                    )
                } else {
                    // The blank ID is what isLimitAdTrackingEnabled later reads as limited.
                    lastAdvertisingId = ""

                    emitter.onSuccess(
                        AdvertisingInfo("", false)
                    )
                }
            } catch (e: Exception) {
                Groot.error(
                    TAG,
                    "Error retrieving Advertising Info from Settings limit_ad_tracking: $e"
                )
                // On failure the emitted flag is true while the ID is empty, so
                // isLimitAdTrackingEnabled still reports true afterwards.
                lastAdvertisingId = ""

                emitter.onSuccess(
                    AdvertisingInfo(
                        "",
                        true
                    )
                )
            }
        } else {
            try {
                // getAdvertisingIdInfo blocks and throws if called on the main thread, which is
                // why getAdvertisingInfo subscribes on Schedulers.io().
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)

                if (!adInfo.isLimitAdTrackingEnabled) {
                    // A null ID falls back to the adid_default_value string resource, and that
                    // fallback is also stored as the last ID.
                    val adId = if (adInfo.id == null)
                        context.resources.getString(R.string.adid_default_value)
                    else
                        adInfo.id

                    lastAdvertisingId = adId

                    emitter.onSuccess(
                        AdvertisingInfo(adId, true)
                    )
                } else {
                    lastAdvertisingId = ""

                    emitter.onSuccess(
                        AdvertisingInfo("", false)
                    )
                }
            } catch (e: Exception) {
                Groot.error(
                    TAG,
                    "Error retrieving Advertising Info from Play Services: $e"
                )
                lastAdvertisingId = ""
                emitter.onSuccess(
                    AdvertisingInfo(
                        "",
                        true
                    )
                )
            }
        }
    }

    fun getAdvertisingInfo(): Single<AdvertisingInfo> {
        // Without subscribeOn, the blocking lookups would run on whatever thread subscribes.
        return fetchAdvertisingInfo.subscribeOn(Schedulers.io())
    }

    fun getLastAdvertisingId(): String {
        return lastAdvertisingId
    }

    fun isLimitAdTrackingEnabled(): Boolean {
        // This is derived from the stored ID, not from the emitted flag: a blank ID, including the
        // state before any fetch, counts as limited.
        return lastAdvertisingId.isBlank()
    }

    companion object {
        private const val TAG = "AdvertisingInfoProvider"
        /**
         * It lives in the companion object, so every instance shares this value for the life of
         * the process.
         */
        private var lastAdvertisingId = ""
    }

}
