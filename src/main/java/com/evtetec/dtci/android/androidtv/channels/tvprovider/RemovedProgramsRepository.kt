package com.evtetec.dtci.android.androidtv.channels.tvprovider

import android.content.Context
import javax.inject.Inject

/**
 * Programs the user took off the home screen (or out of Watch Next), by internal provider id. The
 * channel workers skip these when they add programs again, so a removed program stays removed.
 * Kept in the app's preferences, so it outlives the process.
 */
class RemovedProgramsRepository @Inject constructor(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "android_tv_channels_removed_programs"
        private const val KEY_REMOVED_IDS = "removed_program_ids"
    }

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun removedProgramIds(): Set<String> = preferences.getStringSet(KEY_REMOVED_IDS, null)?.toSet() ?: emptySet()

    fun markRemoved(internalProviderId: String) {
        // A new set is written: the one getStringSet returns must not be changed in place.
        preferences.edit().putStringSet(KEY_REMOVED_IDS, removedProgramIds() + internalProviderId).apply()
    }
}
