package com.evtetec.datg.android.androidtv.home

import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * Keeps the last good My List and Continue Watching rows of the profile, by module id, so that a
 * later page whose row fails to load can show the kept copy instead.
 */
interface HomeProfileRepository {
    fun saveMyList(module: LayoutModule)
    fun getMyList(id: String): LayoutModule?
    fun saveContinueWatching(module: LayoutModule)
    fun getContinueWatching(id: String): LayoutModule?
}
