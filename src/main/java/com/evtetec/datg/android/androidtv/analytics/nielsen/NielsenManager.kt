/*
 * Manages the Nielsen opt-out state and switches the Nielsen collection type for live or on-demand
 * playback. On Fire TV devices below Android 5.1, the opt-out is kept in private shared
 * preferences. Elsewhere it is read from the Nielsen SDK or derived from the advertising-tracking
 * setting. Collection-type changes are delegated to NielsenConfigurationFactory.reconfigure.
 */
package com.evtetec.datg.android.androidtv.analytics.nielsen

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.util.GrootUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.Nielsen
import com.evtetec.datg.groot.nielsen.NielsenConfiguration

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
class NielsenManager @Inject constructor(
    private val context: Context,
    private val advertisingInfoProvider: AdvertisingInfoProvider,
    private val nielsenConfigurationFactory: NielsenConfigurationFactory
) {

    companion object {
        private const val TAG = "NielsenManager"
        private const val FILE_NAME = "NielsenSharePreferences"
        private const val OS_OPT_OUT_NOT_SUPPORTED_STATUS = "osOptOutNotSupportedStatus"
    }

    /**
     * Fixed when the singleton is created. It selects the preference-backed path in every opt-out
     * method below.
     */
    val osOptOutNotSupported = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 &&
        GrootUtil.isFireTv()
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Writes only on the preference-backed path. On other devices the Nielsen SDK alone holds the
     * state.
     */
    private fun setOptOutStatus(status: Boolean) {
        if (osOptOutNotSupported) {
            sharedPreferences.edit()
                .putBoolean(OS_OPT_OUT_NOT_SUPPORTED_STATUS, status)
                .apply()
        }
    }

    fun changeOptOutStatus(optOut: Boolean) {
        // Nielsen is called only when the requested value differs from the current one. The value
        // is stored only if the SDK reports success, so a failed update leaves the stored status
        // unchanged.
        if (optOut != getOptOutStatus()) {
            val nielsenSuccess = Nielsen.updateOptOut(optOut)
            if (nielsenSuccess) {
                setOptOutStatus(optOut)
            }
            Groot.debug(
                TAG,
                "Able to update Nielsen opt out status at this time: $nielsenSuccess"
            )
        }
    }

    fun checkOptOutStatus(): Single<Boolean> {
        return if (osOptOutNotSupported) {
            Single.just(getOptOutStatus())
        } else {
            // The second component of the advertising info is tracking-enabled, so opt-out is its
            // negation. For example, tracking enabled gives false.
            advertisingInfoProvider.getAdvertisingInfo().map { (_, trackingEnabled) ->
                trackingEnabled.not()
            }
        }
    }

    fun getOptOutStatus(): Boolean {
        return if (osOptOutNotSupported) {
            // Defaults to not opted out until a successful change has been stored.
            sharedPreferences.getBoolean(OS_OPT_OUT_NOT_SUPPORTED_STATUS, false)
        } else {
            Nielsen.optOutStatus
        }
    }

    private fun configure(type: NielsenConfiguration.NielsenCollectionType) {
        nielsenConfigurationFactory.reconfigure(type)
    }

    fun configureCollectionType(collectionType: NielsenConfiguration.NielsenCollectionType) {
        configure(collectionType)
    }

    /**
     * Live playback uses PRODUCTION_DTVR and on-demand playback uses PRODUCTION_DCR. Both are
     * ignored while Nielsen is disabled in Guardians.
     */
    fun configureLive() {
        configure(NielsenConfiguration.NielsenCollectionType.PRODUCTION_DTVR)
    }

    fun configureVod() {
        configure(NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR)
    }
}
