package com.evtetec.datg.android.androidtv.content.hero

import android.content.Context

import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/**
 * Remembers which hero page the user saw last, so the hero carousel reopens on it. The index is
 * kept in the app's preferences, so every repository of the app sees the same value; a new hero
 * tile group starts again at its first page.
 */
class HeroIndexRepository(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "hero_index"
        private const val KEY_INDEX = "current_index"

        /**
         * The tiles of the hero shown last, shared by every repository of the process.
         */
        private var lastTiles: Any? = null
    }

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val lastTileGroupDisplayed: Any?
        get() = lastTiles

    fun getCurrentIndexToDisplay(): Int = preferences.getInt(KEY_INDEX, 0)

    fun setNewIndex(index: Int) {
        preferences.edit().putInt(KEY_INDEX, index).apply()
    }

    fun setNewTileGroup(tileGroup: TileGroup) {
        lastTiles = tileGroup.tiles
        setNewIndex(0)
    }
}
