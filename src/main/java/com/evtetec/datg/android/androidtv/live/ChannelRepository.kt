package com.evtetec.datg.android.androidtv.live

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remembers the live channel the user picked last (from the guide or a deep link), so the live
 * screen opens on it. It is kept in the app's preferences, so it outlives the process.
 */
@Singleton
class ChannelRepository @Inject constructor(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "channel_repository"
        private const val KEY_SELECTED_CHANNEL_ID = "selected_channel_id"
    }

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSelectedChannelId(): String? = preferences.getString(KEY_SELECTED_CHANNEL_ID, null)

    /** A null id forgets the channel, so the live screen opens on its first channel. */
    fun setSelectedChannelId(channelId: String?) {
        preferences.edit().putString(KEY_SELECTED_CHANNEL_ID, channelId).apply()
    }
}
