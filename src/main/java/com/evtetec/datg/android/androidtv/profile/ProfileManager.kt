/*
 * Coordinates profile-level actions across the favorites repository, the video progress manager
 * and the profile service. resetProfile wipes local favorites at once and returns a Completable
 * that refetches them and overwrites local progress in parallel. setPreference starts its own
 * request and only logs the outcome. validateDevice hands straight through to the service.
 */
package com.evtetec.datg.android.androidtv.profile

import android.annotation.SuppressLint
import android.content.Context

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.profile.model.NotificationPreference
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.rocket.Response

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Completable
import io.reactivex.Single

@Singleton
class ProfileManager @Inject constructor(
    private val videoProgressManager: VideoProgressManager,
    private val favoriteRepository: FavoriteRepository,
    private val service: Profile.Service
) : Profile.Manager {

    override fun resetProfile(): Completable {
        // This runs as soon as resetProfile is called, before the returned Completable is subscribed.
        // Until the refetch writes the new set, isFavoriteShow reports false for every show.
        favoriteRepository.clearFavorites()

        // Only a failure here fails the merged Completable, because the favorites branch swallows
        // its errors with onErrorComplete. The result completes once both branches have completed.
        val localProgressOperation = videoProgressManager.overwriteLocalProgress().subscribeOn(Schedulers.io())

        // Refetch favorites and overwrite local progress in parallel
        return Completable.mergeArray(
            favoriteRepository.fetchFavorites().subscribeOn(Schedulers.io()).ignoreElement().onErrorComplete(),
            localProgressOperation
        )
    }

    /**
     * Fire and forget: the subscription's Disposable is dropped, hence the suppression, so callers
     * get no result and cannot cancel the request. The outcome is only logged, on the main thread.
     */
    @SuppressLint("CheckResult")
    override fun setPreference(enabled: Boolean) {
        val preference = NotificationPreference(enabled)
        service.setPreference(preference)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Groot.debug(TAG, "Profile preference ${preference.type} was set correctly") },
                { e -> Groot.error(TAG, "Profile preference ${preference.type} was NOT set correctly, error ${e.message}") }
            )
    }

    override fun validateDevice(context: Context): Single<Response> {
        return service.validateDevice(context)
    }

    companion object {
        const val TAG = "ProfileManager"
    }
}
