package com.evtetec.datg.android.androidtv.analytics

import com.evtetec.datg.kyln.KylnInternalStorage

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Counts the app's launches in its internal storage: 1 on the first launch, then one more on each.
 */
@Singleton
class LaunchNumberRepository @Inject constructor(private val storage: KylnInternalStorage) {

    companion object {
        private const val KEY_LAUNCH_NUMBER = "launchNumber"
    }

    /**
     * The launches counted so far, 0 before the first one was counted.
     */
    fun retrieveLaunchNumber(): Int = storage.get(KEY_LAUNCH_NUMBER, Int::class.javaObjectType) ?: 0

    /**
     * Counts this launch and returns its number.
     */
    fun incrementAndRetrieveLaunchNumber(): Int {
        val launchNumber = retrieveLaunchNumber() + 1
        storage.put(KEY_LAUNCH_NUMBER, launchNumber)
        return launchNumber
    }
}
