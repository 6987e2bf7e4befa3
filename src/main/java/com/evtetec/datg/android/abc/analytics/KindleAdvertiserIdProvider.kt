/*
 * Reads the advertising ID from the device's secure settings, or a default resource string when ad
 * tracking is limited or the setting is missing, and keeps each result in a shared companion field
 * that isLimitAdTrackingEnabled checks.
 */
package com.evtetec.datg.android.abc.analytics

import android.content.Context
import android.provider.Settings

import com.evtetec.datg.android.abc.R

import kotlin.text.isBlank

class KindleAdvertiserIdProvider(private val context: Context) : AdvertiserIdProvider {
    override fun provideAdvertiserId(): String {
        return try {
            // A nonzero value means tracking is limited; getInt throws SettingNotFoundException
            // when the key is absent, which the catch below handles.
            val limitAdTracking: Boolean = Settings.Secure.getInt(
                context.getContentResolver(),
                "limit_ad_tracking") != 0
            if (limitAdTracking) {
                lastAdvertisingId = context.getResources().getString(R.string.adid_default_value)
                lastAdvertisingId
            } else {
                lastAdvertisingId = Settings.Secure.getString(context.getContentResolver(), "advertising_id")
                lastAdvertisingId
            }
        } catch (e: Settings.SettingNotFoundException) {
            lastAdvertisingId = context.getResources()
                .getString(R.string.adid_default_value)
            lastAdvertisingId
        }
    }

    override fun isLimitAdTrackingEnabled(): Boolean {
        // Reports true until provideAdvertiserId has stored a non-blank value, since the field
        // starts empty.
        return lastAdvertisingId.isBlank()
    }

    companion object {
        /**
         * Shared by every instance because it lives in the companion object.
         */
        var lastAdvertisingId: String = ""
    }
}
