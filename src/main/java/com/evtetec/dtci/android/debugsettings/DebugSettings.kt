package com.evtetec.dtci.android.debugsettings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class DebugSettings @Inject constructor(
    context: Context,
    @Named("isDebug") private val isDebug: Boolean
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    var environment: Environment
        get() {
            val storedValue = preferences.getString(KEY_ENVIRONMENT, null)
            // in non-debug build, we force environment to prod
            // in debug build, we force environment to be the default debug environment configured
            val debug = if (CONFIGURED_ENVIRONMENT.isNotEmpty() && CONFIGURED_ENVIRONMENT != "null") {
                CONFIGURED_ENVIRONMENT != "prod"
            } else {
                isDebug
            }
            val default = if (isDebug && debug) Environment.QA else Environment.PROD
            return Environment.fromValue(storedValue, default)
        }
        @SuppressLint("ApplySharedPref")
        set(environment) {
            preferences.edit()
                .putString(KEY_ENVIRONMENT, environment.value)
                .commit()
        }

    companion object {
        private const val PREF_NAME = "DebugSettingsRepository"
        private const val KEY_ENVIRONMENT = "keyEnvironment"
        // Environment configured for the build; "null" when none is configured
        private const val CONFIGURED_ENVIRONMENT = "null"
    }
}
