/*
 * Decides whether the current app version needs a forced, optional or no update by comparing it
 * with the required and optional versions. It keeps the last reported optional version in local
 * storage so that version is reported only once.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context

import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.config.Guardians

object VersionUpdateChecker {

    private const val KYLN_NAME = "VersionUpdateChecker"
    private const val LAST_CHECKED_VERSION_KEY = "lastCheckedVersionKey"

    fun checkUpdateStatus(context: Context, current: String, optional: String, required: String): UpdateStatus {
        val updateStatus = when {
            // Required is checked first, so forced wins; e.g. current 2.0.5 against required 2.1
            // compares 2=2, then 1>0, giving FORCED.
            required.isNewerThan(current) -> UpdateStatus.FORCED
            optional.isNewerThan(current) -> UpdateStatus.OPTIONAL
            else -> UpdateStatus.NONE
        }

        if (updateStatus == UpdateStatus.OPTIONAL) {
            // An optional update is reported only once per version
            val kylnInternalStorage = KylnInternalStorage(KYLN_NAME, context.applicationContext)
            val lastCheckedVersion: String? = kylnInternalStorage.get(LAST_CHECKED_VERSION_KEY, String::class.java)

            // This optional version was already stored by an earlier call, so it is reported as
            // NONE.
            if (lastCheckedVersion == optional) {
                return UpdateStatus.NONE
            }

            kylnInternalStorage.put(LAST_CHECKED_VERSION_KEY, optional)
        }
        return updateStatus
    }

    fun checkUpdateStatusFromConfig(context: Context): UpdateStatus = with(Guardians) {
        // Needs appVersion with its required and latest values, and version, all non-null in
        // Guardians, or a NullPointerException is thrown.
        val required = appVersion?.required!!
        val latest = appVersion?.latest!!
        checkUpdateStatus(context, version!!, latest, required)
    }
}
