/*
 * Persists whether the user was last logged in by storing true under a key and deleting the key
 * for false, so an absent key reads as false.
 */
package com.evtetec.datg.android.abc.common.oneid

import com.evtetec.datg.kyln.KylnStorage

class OneIdLoginStatusRepository(private val storage: KylnStorage) {

    var wasLastLoggedIn: Boolean
        get() = storage.get(KEY_LAST_LOGIN_STATUS, Boolean::class.java) ?: false
        set(isLoggedIn) {
            if (isLoggedIn)
                storage.put(KEY_LAST_LOGIN_STATUS, true)
            else
                storage.remove(KEY_LAST_LOGIN_STATUS)
        }

    private companion object {
        private const val KEY_LAST_LOGIN_STATUS = "lastLoginStatus"
    }
}
