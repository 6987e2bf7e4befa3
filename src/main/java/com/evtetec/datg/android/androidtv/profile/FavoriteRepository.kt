/*
 * Keeps a local copy of the user's favorite show IDs in a private SharedPreferences string set and
 * keeps it in step with the profile service. Adding and removing call the service first and change
 * the stored set only after that call completes, so a failed request leaves local state untouched.
 * fetchFavorites overwrites the set from the server, and the read methods answer only from the
 * stored copy.
 */
package com.evtetec.datg.android.androidtv.profile

import android.content.Context
import android.content.SharedPreferences

import com.evtetec.datg.groot.Groot

import io.reactivex.Completable
import io.reactivex.Single

open class FavoriteRepository(
    context: Context,
    private val profileService: Profile.Service
) {

    private val favoritesSharedPreferences: SharedPreferences = context.getSharedPreferences(FAVORITES_STORAGE_NAME, Context.MODE_PRIVATE)
    /**
     * Read fresh from SharedPreferences on every access, so each check sees the latest write; a
     * missing key yields an empty set.
     */
    private val favoritesList: Set<String>
        get() = favoritesSharedPreferences.getStringSet(FAVORITES_LIST_KEY, emptySet()) ?: emptySet()

    fun addFavorite(showId: String): Completable {
        // Checked when the method is called, not on subscribe; a show already stored completes at
        // once without a network request.
        if (favoritesList.contains(showId)) return Completable.complete()

        return profileService.addFavoriteShow(showId)
            .doOnComplete {
                // Rereads the stored set and builds a new one, e.g. {a} plus b gives {a, b},
                // rather than changing the set SharedPreferences returned.
                val newList = favoritesList + showId
                favoritesSharedPreferences.edit().putStringSet(FAVORITES_LIST_KEY, newList).apply()
            }
    }

    fun removeFavorite(showId: String): Completable {
        // Mirror of addFavorite: a show not stored locally completes without calling the service.
        if (!favoritesList.contains(showId)) return Completable.complete()

        return profileService.removeFavoriteShow(showId)
            .doOnComplete {
                val newList = favoritesList - showId
                favoritesSharedPreferences.edit().putStringSet(FAVORITES_LIST_KEY, newList).apply()
            }
    }

    // Replaces the locally stored favorites with the ones from the profile service; errors are only logged
    fun fetchFavorites(): Single<Unit> {
        return profileService.requestFavorites()
            .map { list ->
                favoritesSharedPreferences.edit().putStringSet(FAVORITES_LIST_KEY, list.toSet()).apply()
            }
            .doOnError { error -> Groot.error("Error retrieving favorites", error) }
    }

    fun clearFavorites() {
        favoritesSharedPreferences.edit().clear().apply()
    }

    open fun isFavoriteShow(showId: String): Boolean {
        return favoritesList.contains(showId)
    }

    fun isNotEmpty(): Boolean {
        return favoritesList.isNotEmpty()
    }

    companion object {
        private const val FAVORITES_STORAGE_NAME = "FavoritesRepository"
        private const val FAVORITES_LIST_KEY = "FavoritesList"
    }

}
