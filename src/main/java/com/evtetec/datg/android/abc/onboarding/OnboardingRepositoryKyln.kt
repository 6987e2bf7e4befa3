/*
 * Persists whether the user has seen onboarding, as one boolean key in a dedicated internal
 * storage file.
 */
package com.evtetec.datg.android.abc.onboarding

import android.content.Context
import com.evtetec.datg.kyln.KylnInternalStorage

open class OnboardingRepositoryKyln(context: Context,
                                    private val storage: KylnInternalStorage = KylnInternalStorage("android_abc_onboarding_file" , context)) {

    /**
     * Clears the whole storage file, so the seen-onboarding flag is removed too.
     */
    fun deletingFile() {
        storage.clear()
    }

    /**
     * Nullable, so callers must treat any value other than true as not seen.
     */
    val hasUserSeeingOnboarding: Boolean?
        get() = storage.get("android_abc_has_seen_onboarding_value", Boolean::class.java)

    fun userHasSeenOnboarding() {
        storage.put("android_abc_has_seen_onboarding_value", true)
    }
}
