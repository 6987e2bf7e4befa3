/*
 * Keeps the Nielsen SDK opt-out in step with the device's limit_ad_tracking secure setting, only
 * on Kindle builds with Nielsen enabled. verifyAndUpdate ignores any value other than 0 or 1 and
 * logs any exception instead of throwing it.
 */
package com.evtetec.datg.android.abc.analytics.nielsen

import android.content.Context
import android.provider.Settings

import com.evtetec.datg.android.abc.common.extensions.isNielsenEnabled
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.Nielsen
import com.evtetec.datg.nebula.config.Guardians

import javax.inject.Inject
import javax.inject.Named

class NielsenOptOutManager @Inject constructor(
    private val context: Context,
    @Named("isKindle")
    private val isKindle: Boolean
) {

    fun verifyAndUpdate() {
        if (isKindle && Guardians.isNielsenEnabled) {
            try {
                // 2 is returned when the setting is not present
                val currentOptOut =
                    Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 2)
                if (currentOptOut != 0 && currentOptOut != 1) {
                    return
                }

                // A setting of 1 means opted out, and 0 means not opted out.
                val newOptOut = currentOptOut == 1
                // Calls the SDK only when its current status differs, so repeated checks cost
                // nothing.
                if (Nielsen.optOutStatus != newOptOut) {
                    Nielsen.updateOptOut(newOptOut)
                }
            } catch (throwable: Throwable) {
                Groot.error("Error verifying opt out for Nielsen", throwable)
            }
        }
    }
}
