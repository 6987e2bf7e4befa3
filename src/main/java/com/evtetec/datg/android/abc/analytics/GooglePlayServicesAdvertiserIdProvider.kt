/*
 * Looks up the Google Play Services advertising id, substituting a default string resource when
 * the lookup throws, ad tracking is limited or no id is returned. Each result is stored in a
 * companion field shared by all instances. isLimitAdTrackingEnabled answers from that stored value
 * rather than querying Play Services again.
 */
package com.evtetec.datg.android.abc.analytics

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.groot.Groot
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class GooglePlayServicesAdvertiserIdProvider(
    private val context: Context
) : AdvertiserIdProvider {

    override fun provideAdvertiserId(): String {

        // Any exception is logged and turned into null, so the default branch below handles it and
        // the error never reaches the caller.
        val adInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            Groot.error(
                TAG,
                "Error while getting advertiser id, if using Android 13+ device, " +
                        "possibly user is not logged into play store",
                e
            )
            null
        }

        lastAdvertisingId = if (adInfo != null && !adInfo.isLimitAdTrackingEnabled && adInfo.id != null) {
            adInfo.id.toString()
        } else {
            context.resources.getString(R.string.adid_default_value)
        }

        return lastAdvertisingId
    }

    /**
     * True only when the stored id is blank, which is the case before any provideAdvertiserId
     * call. After a fallback, the result depends on the default resource's text.
     */
    override fun isLimitAdTrackingEnabled() = lastAdvertisingId.isBlank()

    companion object {
        private const val TAG = "AdvertiserIdProvider"
        // Shared across all instances, so the last lookup by any provider is what every instance
        // reports.
        var lastAdvertisingId: String = ""
    }
}
