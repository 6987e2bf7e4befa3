package com.evtetec.id.android

import android.content.Context
import com.evtetec.id.android.lightbox.InjectedExclusionStrategy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * Keeps the signed-in guest across runs (in the app's private preferences) and, during a token
 * exchange, the transient token the service handed back before the guest is reloaded.
 */
class GuestHandler(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = GsonBuilder().setExclusionStrategies(InjectedExclusionStrategy()).create()

    @Volatile
    private var guest: Guest? = prefs.getString(KEY_GUEST, null)?.let {
        try {
            gson.fromJson(it, Guest::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @Volatile
    private var transientToken: JsonElement? = null

    fun get(): Guest? = guest

    /** null signs the guest out locally. */
    fun set(guest: Guest?) {
        this.guest = guest
        prefs.edit().apply {
            if (guest == null) remove(KEY_GUEST) else putString(KEY_GUEST, gson.toJson(guest))
        }.apply()
    }

    fun getTransientToken(): JsonElement? = transientToken

    fun setTransientToken(token: JsonElement?) {
        transientToken = token
    }

    fun clearTransientValues() {
        transientToken = null
    }

    companion object {
        private const val PREFS = "com.evtetec.id.android.guest"
        private const val KEY_GUEST = "guest"
    }
}
