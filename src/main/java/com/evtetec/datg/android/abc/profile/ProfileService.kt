/*
 * Turns profile actions into requests on the PlutoProfile API and keeps no state of its own. It
 * builds every request from global Guardians values, mostly the active profileId and brand ID.
 * Most methods build ProfileParams keyed by Guardians.profileId, log them with Groot.debug, and
 * return the PlutoProfile Single or Completable without changing it. A few depart from this:
 * anonymousBind is keyed by the parent profile and retries once. bindWithOneId turns any error
 * into completion, and setPreference uses its own params type with an ID fallback.
 */
package com.evtetec.datg.android.abc.profile

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.getDefaultAvatarId
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.module.UserProfile
import com.evtetec.datg.nebula.profile.Profile as PlutoProfile
import com.evtetec.datg.nebula.profile.ProfilePreferenceParams
import com.evtetec.datg.nebula.profile.model.AnonymousBind
import com.evtetec.datg.nebula.profile.model.Mvpd
import com.evtetec.datg.nebula.profile.model.ProfilePreference
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.nebula.profile.model.UserList
import com.evtetec.datg.nebula.profile.model.UserProfileElement
import com.evtetec.datg.nebula.profile.param.ProfileParams
import com.evtetec.datg.rocket.Response
import io.reactivex.Completable
import io.reactivex.Single

class ProfileService : Profile.Service {

    override fun addFavoriteShow(showId: String): Single<Response> {
        // When Guardians.brand is null, a null brand ID goes into the request.
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .type(UserProfileElement.Type.SHOW)
                .showId(showId)
                .build()
        Groot.debug(TAG, "addFavoriteShow with Params: $params")
        return PlutoProfile.add(ProfileParams.Operation.ADD_FAVORITE_SHOW, params)
    }

    override fun anonymousBind(): Single<AnonymousBind> {
        // Keyed by the parent profile ID rather than the active one.
        val params = ProfileParams.Builder(Guardians.parentProfileId).build()
        Groot.debug(TAG, "Anonymous Bind with Params: $params")
        // retry(1) resubscribes once after a failure, so there are at most two attempts; the
        // second error reaches the caller.
        return PlutoProfile.requestAnonymousBind(params).retry(RETRY_COUNT)
    }

    override fun bindDevice(context: Context): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .build()
        Groot.debug(TAG, "Binding device with Params: $params")
        return PlutoProfile.bindDevice(params, context)
    }

    override fun bindMvpd(userToken: String): Single<Response> {
        val mvpd = Mvpd(userToken)
        val params = ProfileParams.Builder(Guardians.profileId)
                .mvpd(mvpd)
                .brandId(Guardians.brand?.id)
                .build()
        Groot.debug(TAG, "Mvpd Bind with Params: $params")
        return PlutoProfile.bindMvpd(params)
    }

    override fun bindWithOneId(): Completable {
        // ignoreElement drops the result, doOnError logs both IDs, and onErrorComplete turns any
        // error into normal completion, so callers never see a failure.
        return PlutoProfile.bindProfile()
                .ignoreElement()
                .doOnError {
                    Groot.error(TAG, "Error binding profile ${Guardians.profileId} with OneID ${Guardians.oneId}", it)
                }
                .onErrorComplete()
    }

    override fun clearFavoriteList(): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .build()
        Groot.debug(TAG, "clearFavoriteList with Params: $params")
        return PlutoProfile.clear(ProfileParams.Operation.CLEAR_FAVORITES, params)
    }

    override fun clearSearchHistory(): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .build()
        Groot.debug(TAG, "clearSearchHistory with Params: $params")
        return PlutoProfile.clear(ProfileParams.Operation.CLEAR_SEARCH_HISTORY, params)
    }

    override fun createProfile(userProfile: UserProfile): Single<User> {
        // The request is keyed by the active profile, while the name, group, default flag and
        // avatar come from the argument.
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .username(userProfile.username)
                .group(userProfile.group)
                .isDefault(userProfile.default)
                .avatar(if (userProfile.avatar == null) {
                    Guardians.getDefaultAvatarId()
                } else {
                    userProfile.avatar?.id
                }).build()
        return PlutoProfile.createProfile(params)
    }

    override fun deleteProfile(userProfile: UserProfile): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .build()
        return PlutoProfile.deleteProfile(params)
    }

    override fun editProfile(userProfile: UserProfile): Single<Response> {
        // The builder is kept unbuilt so fields can be added conditionally. Only a non-empty
        // username, avatar ID or group is sent. For example, username "" with avatar ID "7" sends
        // just the avatar.
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
        if (userProfile.username.isNullOrEmpty().not()) {
            params.username(userProfile.username)
        }
        if (userProfile.avatar?.id.isNullOrEmpty().not()) {
            params.avatar(userProfile.avatar?.id)
        }
        if (userProfile.group.isNullOrEmpty().not()) {
            params.group(userProfile.group)
        }
        // The default flag is always sent as false, whatever the argument holds.
        params.isDefault(false)
        return PlutoProfile.editProfile(params.build())
    }

    override fun getProfiles(): Single<UserList> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .build()
        Groot.debug(TAG, "getProfiles with Params: $params")
        return PlutoProfile.getProfiles(params)
    }

    override fun removeFavoriteShow(showId: String): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .type(UserProfileElement.Type.SHOW)
                .showId(showId)
                .build()
        Groot.debug(TAG, "removeFavoriteShow with Params: $params")
        return PlutoProfile.remove(ProfileParams.Operation.REMOVE_FAVORITE_SHOW, params)
    }

    override fun requestFavorites(): Single<List<String>> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .build()
        Groot.debug(TAG, "requestFavorites with Params: $params")
        // Keeps the element IDs and drops null ones, so elements with IDs "1", null and "3" give
        // ["1", "3"]. A null element list gives an empty list.
        return PlutoProfile.get(ProfileParams.Operation.GET_FAVORITES, params).map { response ->
            response.elements?.map { element ->
                element.id
            }?.filterNotNull() ?: emptyList()
        }
    }

    override fun resetParentalPin(locale: String): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .locale(locale)
                .build()
        return PlutoProfile.resetPin(params)
    }

    override fun setPreference(preference: ProfilePreference): Completable {
        // Prefers oneId and falls back to profileId. When both are null, the method returns a
        // failed Completable without calling PlutoProfile.
        val userId = Guardians.oneId
                ?: Guardians.profileId ?: return Completable.error(IllegalStateException("Invalid profile"))

        val params = ProfilePreferenceParams(userId, preference.type).apply {
            brandId = Guardians.brand?.id
            deviceId = Guardians.device
            // The qualifier is needed because the parameter of the same name shadows the property
            // inside apply.
            this.preference = preference
        }

        return PlutoProfile.addPreference(params).ignoreElement()
    }

    override fun updateFavoriteShows(showIds: Set<String>): Single<Response> {
        // The input is a set, so each show ID appears once; an empty set sends an empty element
        // list.
        val elements = showIds.map { id -> UserProfileElement(id, UserProfileElement.Type.SHOW) }
        val params = ProfileParams.Builder(Guardians.profileId)
                .brandId(Guardians.brand?.id)
                .elements(elements)
                .type(UserProfileElement.Type.SHOW)
                .build()
        Groot.debug(TAG, "updateFavoriteShows with Params: $params")
        // A batch operation that sends all elements in one request, unlike the single-show
        // ADD_FAVORITE_SHOW.
        return PlutoProfile.add(ProfileParams.Operation.ADD_FAVORITE_SHOWS, params)
    }

    override fun validate(username: String): Single<Response> {
        // Only the profile ID and the username are sent; no brand ID is added.
        val params = ProfileParams.Builder(Guardians.profileId)
                .username(username)
                .build()
        Groot.debug(TAG, "validate with Params: $params")
        return PlutoProfile.validator(params)
    }

    override fun validateDevice(context: Context): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
                .build()
        Groot.debug(TAG, "Validating device with Params: $params")
        return PlutoProfile.validateDevice(params, context)
    }

    companion object {
        private const val TAG = "ProfileService"
        /**
         * A Long because Single.retry takes a Long count.
         */
        private const val RETRY_COUNT = 1L
    }
}
