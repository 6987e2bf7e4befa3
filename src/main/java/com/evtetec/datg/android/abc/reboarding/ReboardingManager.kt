package com.evtetec.datg.android.abc.reboarding

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages the logic for when to display the reboarding experience.
 */
@Singleton
class ReboardingManager @Inject constructor(
    private val brand: Brand,
    private val context: Context,
    private val oneIdSessionDelegate: OneIdSessionDelegate
) {

    val shouldOnboard: Boolean
        get() {
            // A missing key reads as false, so a user with no stored flag counts as not onboarded.
            val isNotOnboarded = !dtciSharedPreferences.getBoolean(COMPLETED_LEGACY_ONBOARDING, false)
            // Onboarding needs all four: the ABC brand, no legacy completion in this file, no
            // signed-in user, and a signIn flag of true. A null onboarding config yields false.
            if (brand == Brand.ABC && isNotOnboarded
                && !oneIdSessionDelegate.isLoggedIn
                && Guardians.onboarding?.signIn?.enabled == true
            ) {
                return true
            }
            return false
        }

    val shouldReboard: Boolean
        get() {
            val layout = Guardians.layouts?.get(REBOARDING_LAYOUT)
            // An enabled "reboarding" config layout takes precedence over the brand rules below
            // until reboardingComplete is set.
            if (layout?.enabled == true && !reboardingComplete) {
                return true
            }
            return when (brand) {
                Brand.FX_NOW,
                Brand.NAT_GEO_TV -> {
                    // This reads the default preferences, not dtciSharedPreferences, and is true
                    // only when the legacy key was stored as true.
                    val isNotOnboarded = legacySharedPreferences.getBoolean(COMPLETED_LEGACY_ONBOARDING, false)
                    isNotOnboarded && !reboardingComplete && !oneIdSessionDelegate.isLoggedIn
                }
                else -> false
            }
        }

    /**
     * Track whether the User has completed the reboarding experience
     */
    var reboardingComplete: Boolean
        // Default to false so we default to showing the experience.
        get() { return dtciSharedPreferences.getBoolean(COMPLETED_DTCI_REBOARDING, false) }
        set(value) { dtciSharedPreferences.edit().putBoolean(COMPLETED_DTCI_REBOARDING, value).apply() }

    /**
     * Lazy, so the preferences file is opened on first access rather than at injection.
     */
    private val dtciSharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private val legacySharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    companion object {
        private const val FILE_NAME = "ReboardingSharePreferences"

        /**
         * Legacy key used for already onboarded users, existing shared preferences
         */
        private const val COMPLETED_LEGACY_ONBOARDING = "PREF_ONBOARDING_DONE"

        /**
         * Key used for whether the user has completed the new reboarding experience
         */
        private const val COMPLETED_DTCI_REBOARDING = "reboardingStatus"

        /**
         * Config layout key that enables the reboarding experience
         */
        private const val REBOARDING_LAYOUT = "reboarding"
    }
}
