/*
 * Coordinates user profiles, favorite shows and video progress by combining a local profile
 * repository, a remote profile service and a video progress manager. Most methods check
 * connectivity first and return a NotConnectedToInternetException error without calling the
 * service when offline. Favorite show ids are kept in one in-memory set, which several methods
 * change before the connectivity check, so local changes stay even when the remote call is
 * refused. postProfile runs ahead of edits, deletes and some favorite updates, so that a profile
 * without an id is created remotely and saved before the follow-up request.
 */
package com.evtetec.datg.android.abc.profile

import android.content.Context

import com.evtetec.datg.android.abc.common.content.NotConnectedToInternetException
import com.evtetec.datg.android.abc.common.extensions.isNotConnected
import com.evtetec.datg.nebula.pluto.model.module.UserProfile
import com.evtetec.datg.nebula.profile.model.NotificationPreference
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.rocket.Response

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProfileManager(private val context: Context,
                     private val profileRepository: Profile.Repository,
                     private val videoProgressManager: VideoProgressManager,
                     private val service: Profile.Service) : Profile.Manager {

  /**
   * getFavoritesList returns this same set object, so callers see later changes;
   * updateFavoriteCache replaces its contents in place rather than swapping the reference.
   */
  private val favoriteIdShowCache: MutableSet<String> = mutableSetOf()
  override fun getCurrentProfile(): UserProfile =
    profileRepository.currentProfile
  override fun getProfileCache(): List<UserProfile> =
    profileRepository.profiles.profiles

  override fun getCurrentGroup(): User.Group =
    profileRepository.profile

  override fun getProfileGroupObservable(): Observable<User.Group> =
    profileRepository.profileGroupSubject.hide()

  override fun getFavoritesList(): Set<String> =
    favoriteIdShowCache

  override fun createProfile(userProfile: UserProfile): Single<UserProfile> {
    // Saving as current happens before the connectivity check, so the repository is updated even
    // when the call then fails offline.
    saveCurrentProfile(userProfile)
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    var newProfile = userProfile
    // Only a profile with a null profileId is sent to the service; one that already has an id is
    // returned unchanged with no network call.
    return if (userProfile.profileId == null) {    //new user
      service.createProfile(userProfile)
        .map { user ->
          userProfile.setProfileId(user.profileId)
          userProfile
        }
        .map<UserProfile> { profile ->
          profileRepository.saveEditProfile(profile)
          newProfile = profile
          profile
        }
        .map { _ -> newProfile }
    } else Single.just(userProfile)
  }

  override fun postProfile(userProfile: UserProfile): Single<UserProfile> {
    // Like createProfile, this saves the current profile before checking connectivity.
    saveCurrentProfile(userProfile)
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    var newProfile = userProfile
    return if (userProfile.profileId == null) {    //new user
      service.createProfile(userProfile)
        .map { user ->
          userProfile.setProfileId(user.profileId)
          userProfile
        }
        .map<UserProfile> { profile ->
          profileRepository.saveEditProfile(profile)
          newProfile = profile
          profile
        }
        .flatMap { service.updateFavoriteShows(favoriteIdShowCache) }
        .map { newProfile }
    } else Single.just(userProfile)
  }

  override fun editProfile(userProfile: UserProfile): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    // postProfile runs first so that a profile without an id gets one before service.editProfile
    // uses it; after a successful edit the profile is marked non-default and saved again.
    return postProfile(userProfile)
      .flatMap {
        service.editProfile(userProfile)
          .map { response: Response ->
            userProfile.isDefault = false
            profileRepository.saveEditProfile(userProfile)
            response
          }
      }
  }

  override fun deleteProfile(userProfile: UserProfile): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return postProfile(userProfile)
      .flatMap {
        service.deleteProfile(userProfile)
          .map { response: Response ->
            profileRepository.deleteCurrentProfile()
            response
          }
      }
  }

  override fun clearSearchHistory(): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return service.clearSearchHistory()
  }

  override fun saveCurrentProfile(profile: UserProfile) = profileRepository.saveCurrentProfile(profile)

  override fun recoveredCurrentProfile(): Boolean = profileRepository.recoveredCurrentProfile

  override fun removeCurrentProfile() = profileRepository.deleteCurrentProfile()

  override fun validate(username: String): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return service.validate(username)
  }

  override fun bindWithOneId(): Completable {
    if (context.isNotConnected()) {
      return Completable.error(NotConnectedToInternetException())
    }
    return service.bindWithOneId()
  }

  override fun validateDevice(context: Context): Single<Response> {
    // This checks the context passed in, which shadows the constructor's context.
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return service.validateDevice(context)
  }

  override fun bindDevice(context: Context): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return service.bindDevice(context)
  }


  override fun resetParentalPin(locale: String): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return service.resetParentalPin(locale)
  }

  override fun syncVideoHistory(): Completable {
    // No connectivity check is made here; ignoreElement drops the value from syncAllProgress and
    // keeps only completion or error.
    return videoProgressManager.syncAllProgress().ignoreElement()
  }

  override fun setNotificationPreference(enabled: Boolean): Completable {
    if (context.isNotConnected()) {
      return Completable.error(NotConnectedToInternetException())
    }

    val userPreference = NotificationPreference(enabled)

    return service.setPreference(userPreference)
  }

  override fun updateFavoriteShows(showIds: Set<String>): Single<Response> {
    // blockingAwait replaces the cache on the calling thread before the connectivity check, so an
    // offline call still changes the local favorites.
    updateFavoriteCache(showIds).blockingAwait()
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return postProfile(currentProfile)
      .flatMap { service.updateFavoriteShows(showIds) }
  }

  override fun addFavoriteShow(showId: String): Single<Response> {
    // The local add happens before the connectivity check, so offline the cache keeps the id even
    // though an error is returned; removeFavoriteShow behaves the same way.
    favoriteIdShowCache.add(showId)

    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }

    return service.addFavoriteShow(showId)
  }

  override fun removeFavoriteShow(showId: String): Single<Response> {
    favoriteIdShowCache.remove(showId)

    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }

    return service.removeFavoriteShow(showId)
  }

  override fun loadRemoteFavoriteList(): Completable {
    if (context.isNotConnected()) {
      return Completable.error(NotConnectedToInternetException())
    }

    // The server's list replaces the local cache once the request succeeds.
    return service.requestFavorites()
      .flatMapCompletable { updateFavoriteCache(it) }
  }

  override fun isFavoriteShow(showId: String): Single<Boolean> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }

    return service.requestFavorites()
      .map { ids ->
        updateFavoriteCache(ids).blockingAwait()

        return@map ids.contains(showId)
      }
      .onErrorReturn { false } //Just return false
  }

  override fun isLocalFavoriteShow(showId: String) = favoriteIdShowCache.contains(showId)

  override fun clearFavoriteList(): Single<Response> {
    if (context.isNotConnected()) {
      return Single.error(NotConnectedToInternetException())
    }
    return postProfile(currentProfile)
      .flatMap {
        // The cache is cleared only after postProfile succeeds, so a failed postProfile leaves the
        // local favorites intact.
        favoriteIdShowCache.clear()
        service.clearFavoriteList()
      }
  }

  private fun updateFavoriteCache(ids: Collection<String>): Completable {
    // fromAction defers the work until subscription, so callers must subscribe or await; clear
    // followed by addAll makes the set match ids, with duplicates collapsing into one entry.
    return Completable.fromAction {
      favoriteIdShowCache.clear()
      favoriteIdShowCache.addAll(ids)
    }
  }

  override fun updateLocalVideoProgress(): Completable {
    if (context.isNotConnected()) {
      return Completable.error(NotConnectedToInternetException())
    }

    // subscribeOn moves the overwrite onto the io scheduler.
    return videoProgressManager
      .overwriteLocalProgress()
      .subscribeOn(Schedulers.io())
  }
}
