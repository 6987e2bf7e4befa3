package com.evtetec.datg.android.androidtv.reboarding

import android.content.Context
import android.content.SharedPreferences

import com.evtetec.datg.milano.auth.oneid.Authenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides when startup shows the reboarding screen: while the config enables its "reboarding"
 * layout, the user has not gone through it yet, and no OneID account is signed in. Setting
 * [shouldReboard] to false records that the user went through it.
 */
@Singleton
class ReboardingManager @Inject constructor(
    private val context: Context,
    private val oneIdManager: OneIdManager
) {

    var shouldReboard: Boolean
        get() {
            val layout = Guardians.layouts?.get(REBOARDING_LAYOUT)
            return layout?.enabled == true &&
                !preferences.getBoolean(COMPLETED_REBOARDING, false) &&
                oneIdManager.authStatus !is Authenticated
        }
        set(value) {
            preferences.edit().putBoolean(COMPLETED_REBOARDING, !value).apply()
        }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val FILE_NAME = "ReboardingSharePreferences"
        private const val COMPLETED_REBOARDING = "reboardingStatus"
        private const val REBOARDING_LAYOUT = "reboarding"
    }
}
