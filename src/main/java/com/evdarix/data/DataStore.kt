/*
 * Keeps user identity, points, sign-in state and display settings in one private SharedPreferences
 * file, exposing each value as a property whose getter reads with a fallback default and whose
 * setter writes with apply. Constructing a DataStore stores the new object and the preferences in
 * companion fields, so other code reaches them statically; that constructor must run before any
 * property is used, because prefs is lateinit. A change listener turns writes to the device ID,
 * current points and max-points-exceeded keys into app broadcasts. Setting points, or setting
 * signed-in to true, also refreshes analytics user properties.
 */
package com.evdarix.data

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.Platform

class DataStore(context: Context) {

    // Broadcasts an action whenever one of the watched keys changes
    private val sharedPrefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener
            = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        val action = when(changedKey) {
            PREFS_KEY_DEVICE_ID -> {
                ACTION_DEVICE_ID_CHANGED
            }
            PREFS_KEY_CURRENT_POINTS -> {
                ACTION_CURRENT_POINTS_CHANGED
            }
            PREFS_KEY_MAX_POINTS_EXCEEDED -> {
                ACTION_MAX_POINTS_EXCEEDED_CHANGED
            }
            else -> {
                ""
            }
        }
        // An empty action means the changed key is not one of the three watched keys, so nothing
        // is broadcast.
        if(action.isEmpty()) return@OnSharedPreferenceChangeListener
        // Sent through the context passed to the constructor, not through its application context.
        context.sendBroadcast(Intent(action))
    }

    init {
        // Each new DataStore replaces the shared instance and prefs, so the most recently built
        // one is the one static callers reach.
        instance = this

        prefs = context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Removing the listener before adding it means that registering this same listener object
        // a second time does not register it twice.
        prefs.unregisterOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
        prefs.registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
    }

    companion object {
        private const val PREFS_NAME = "NONSTOP.PREFS"
        private const val PREFS_KEY_DEVICE_ID = "NONSTOP.DEVICE_ID"
        private const val PREFS_KEY_USER_NAME = "NONSTOP.USER_NAME"
        private const val PREFS_KEY_USER_EMAIL = "NONSTOP.USER_EMAIL"
        private const val PREFS_KEY_CURRENT_POINTS = "NONSTOP.CURRENT_POINTS"
        private const val PREFS_KEY_CURRENT_POINTS_DISPLAY = "NONSTOP.CURRENT_POINTS_DISPLAY"
        private const val PREFS_KEY_IS_WATCHING_NONSTOP = "NONSTOP.IS_WATCHING_NONSTOP"
        private const val PREFS_KEY_IS_SIGNED_IN = "NONSTOP.IS_SIGNED_IN"
        private const val PREFS_KEY_MAX_POINTS_EXCEEDED =
            "NONSTOP.PREFS_KEY_MAX_POINTS_EXCEEDED"
        private const val PREFS_KEY_SHOULD_SHOW_HOW_IT_WORKS_EMBED_VIDEO =
            "NONSTOP.PREFS_KEY_SHOULD_SHOW_HOW_IT_WORKS_EMBED_VIDEO"
        private const val PREFS_KEY_MAX_POINTS_MESSAGE = "NONSTOP.MAX_POINTS_MESSAGE"
        private const val PREFS_KEY_LEARN_MORE_URL = "NONSTOP.LEARN_MORE_URL"
        private const val PREFS_KEY_PURCHASED_CONTENT_IDS =
            "NONSTOP.PREFS_KEY_PURCHASED_CONTENT_IDS"
        private const val PREFS_KEY_IS_NEW = "NONSTOP.IS_NEW"
        private const val PREFS_KEY_PLATFORM = "NONSTOP.PREFS_KEY_PLATFORM"

        const val ACTION_DEVICE_ID_CHANGED = "com.evdarix.action.DEVICE_ID_CHANGED"
        const val ACTION_CURRENT_POINTS_CHANGED = "com.evdarix.action.CURRENT_POINTS_CHANGED"
        const val ACTION_MAX_POINTS_EXCEEDED_CHANGED =
            "com.evdarix.action.MAX_POINTS_EXCEEDED_CHANGED"

        /**
         * Shared by every caller; reading either field before any DataStore is built throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: DataStore
        lateinit var prefs: SharedPreferences
    }

    /**
     * Stored under the device ID key, so every change to userId is broadcast as
     * ACTION_DEVICE_ID_CHANGED. Returns "" when nothing is stored.
     */
    var userId: String
        get() = prefs.getString(PREFS_KEY_DEVICE_ID, "") ?: ""
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_DEVICE_ID, newValue)
                .apply()
        }

    var userName: String
        get() = prefs.getString(PREFS_KEY_USER_NAME, "") ?: ""
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_USER_NAME, newValue)
                .apply()
        }

    var userEmail: String
        get() = prefs.getString(PREFS_KEY_USER_EMAIL, "") ?: ""
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_USER_EMAIL, newValue)
                .apply()
        }

    /**
     * Returns 0 when nothing is stored. Each write is broadcast as ACTION_CURRENT_POINTS_CHANGED.
     */
    var currentPoints: Int
        get() = prefs.getInt(PREFS_KEY_CURRENT_POINTS, 0)
        set(newValue) {
            prefs.edit()
                .putInt(PREFS_KEY_CURRENT_POINTS, newValue)
                .apply()

            // Runs after apply, which updates the in-memory values at once, so a read made inside
            // this call already returns the new points.
            AmplitudeService.setUserProperties()
        }

    var currentPointsDisplay: String
        get() = prefs.getString(PREFS_KEY_CURRENT_POINTS_DISPLAY, "") ?: ""
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_CURRENT_POINTS_DISPLAY, newValue)
                .apply()
        }

    var isWatchingNonstop: Boolean
        get() = prefs.getBoolean(PREFS_KEY_IS_WATCHING_NONSTOP, false)
        set(newValue) {
            prefs.edit()
                .putBoolean(PREFS_KEY_IS_WATCHING_NONSTOP, newValue)
                .apply()
        }

    /**
     * Clears every key except the platform. The platform is read first, then everything is
     * cleared, and then the platform is written back.
     */
    fun clear() {
        val platform = prefs.getString(PREFS_KEY_PLATFORM, null)

        prefs.edit()
            .clear()
            .apply()

        // Writes the device ID key again right after the clear. The key has just been removed, so
        // this counts as a change and the listener broadcasts a device-ID change.
        this.userId = ""

        // A null platform means none was stored, so nothing is restored and the key stays absent.
        if(platform != null) prefs.edit().putString(PREFS_KEY_PLATFORM, platform).apply()
    }

    var isNew: Boolean
        get() = prefs.getBoolean(PREFS_KEY_IS_NEW, false)
        set(newValue) {
            prefs.edit()
                .putBoolean(PREFS_KEY_IS_NEW, newValue)
                .apply()
        }

    var isSignedIn: Boolean
        get() = prefs.getBoolean(PREFS_KEY_IS_SIGNED_IN, false)
        set(newValue) {
            prefs.edit()
                .putBoolean(PREFS_KEY_IS_SIGNED_IN, newValue)
                .apply()

            // Analytics is refreshed only on sign-in; setting the value to false just stores it.
            if(newValue) AmplitudeService.setUserProperties()
        }

    /**
     * Each write is broadcast as ACTION_MAX_POINTS_EXCEEDED_CHANGED.
     */
    var maxPointsExceeded: Boolean
        get() = prefs.getBoolean(PREFS_KEY_MAX_POINTS_EXCEEDED, false)
        set(newValue) {
            prefs.edit()
                .putBoolean(PREFS_KEY_MAX_POINTS_EXCEEDED, newValue)
                .apply()
        }

    /**
     * Defaults to true, so the video counts as due to be shown until something stores false.
     */
    var shouldShowHowItWorksEmbedVideo: Boolean
        get() = prefs.getBoolean(PREFS_KEY_SHOULD_SHOW_HOW_IT_WORKS_EMBED_VIDEO, true)
        set(newValue) {
            prefs.edit()
                .putBoolean(PREFS_KEY_SHOULD_SHOW_HOW_IT_WORKS_EMBED_VIDEO, newValue)
                .apply()
        }

    var maxPointsMessage: String
        get() = prefs.getString(PREFS_KEY_MAX_POINTS_MESSAGE, "") ?: ""
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_MAX_POINTS_MESSAGE, newValue)
                .apply()
        }

    var learnMoreUrl: String
        get() = prefs.getString(PREFS_KEY_LEARN_MORE_URL, "") ?: ""
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_LEARN_MORE_URL, newValue)
                .apply()
        }

    /**
     * The set returned by getStringSet must not be modified in place. To change the ids, assign a
     * new set through the setter.
     */
    var purchasedContentIds: Set<String>
        get() = prefs.getStringSet(PREFS_KEY_PURCHASED_CONTENT_IDS, mutableSetOf())
                ?: mutableSetOf()
        set(newValue) {
            prefs.edit()
                .putStringSet(PREFS_KEY_PURCHASED_CONTENT_IDS, newValue)
                .apply()
        }

    var platform: Platform
        get() {
            // Parses the stored text as an enum constant name. When nothing is stored, for example
            // after clear() with no saved platform, this calls valueOf("") and throws
            // IllegalArgumentException.
            return Platform.valueOf(prefs.getString(PREFS_KEY_PLATFORM, "") ?: "")
        }
        set(newValue) {
            prefs.edit()
                .putString(PREFS_KEY_PLATFORM, newValue.rawValue)
                .apply()
        }
}
