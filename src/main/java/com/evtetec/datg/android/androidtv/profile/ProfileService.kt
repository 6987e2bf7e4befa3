/*
 * Builds request parameters from the values held in Guardians and forwards each profile call to
 * the nebula Profile API, returning RxJava Completable or Single results. Most calls check
 * connectivity first and, when offline, return an already failed stream carrying "No internet
 * connection" instead of throwing. Guardians values are read on every call, so each request uses
 * whatever IDs and brand are current at that moment.
 */
package com.evtetec.datg.android.androidtv.profile

import android.content.Context

import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.profile.ProfilePreferenceParams
import com.evtetec.datg.nebula.profile.model.ProfilePreference
import com.evtetec.datg.nebula.profile.model.UserProfileElement
import com.evtetec.datg.nebula.profile.param.ProfileParams
import com.evtetec.datg.rocket.Response

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Completable
import io.reactivex.Single

import com.evtetec.datg.nebula.profile.Profile as NebulaProfile

@Singleton
class ProfileService @Inject constructor(private val connectivityUtil: ConnectivityUtil, private val context: Context) :
    Profile.Service {

    /**
     * Identifies the user by oneId rather than profileId, and drops the response through
     * ignoreElement so callers only see success or failure.
     */
    override fun bindDevice(): Completable {
        // The connectivity check runs when the method is called, not when the result is
        // subscribed, so a stream created while online and subscribed later is not rechecked.
        if (connectivityUtil.isConnected().not()) {
            return Completable.error(Throwable("No internet connection"))
        }

        val params = ProfileParams.Builder(Guardians.oneId)
            .brandId(Guardians.brand?.id)
            .build()

        Groot.debug(TAG, "bindDevice with Params: $params")
        return NebulaProfile.bindDevice(params, context).ignoreElement()
    }

    /**
     * Has no connectivity check, uses only profileId in the params, and uses the context passed
     * in, which shadows the injected one.
     */
    override fun validateDevice(context: Context): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId).build()

        Groot.debug(TAG, "Validating device with Params: $params")
        return NebulaProfile.validateDevice(params, context)
    }

    /**
     * Sends the locale along with profileId and returns the raw Response; like validateDevice, it
     * skips the connectivity check.
     */
    override fun resetParentalPin(locale: String): Single<Response> {
        val params = ProfileParams.Builder(Guardians.profileId)
            .locale(locale)
            .build()

        Groot.debug(TAG, "resetParentalPin with Params: $params")
        return NebulaProfile.resetPin(params)
    }

    override fun addFavoriteShow(showId: String): Completable {
        if (connectivityUtil.isConnected().not()) {
            return Completable.error(Throwable("No internet connection"))
        }

        // Same parameter shape as removeFavoriteShow: profileId, the current brand, the SHOW type
        // and the show ID. Only the operation passed to nebula differs.
        val params = ProfileParams.Builder(Guardians.profileId)
            .brandId(Guardians.brand?.id)
            .type(UserProfileElement.Type.SHOW)
            .showId(showId)
            .build()

        Groot.debug(TAG, "addFavoriteShow with Params: $params")
        return NebulaProfile.add(ProfileParams.Operation.ADD_FAVORITE_SHOW, params).ignoreElement()
    }

    override fun removeFavoriteShow(showId: String): Completable {
        if (connectivityUtil.isConnected().not()) {
            return Completable.error(Throwable("No internet connection"))
        }

        val params = ProfileParams.Builder(Guardians.profileId)
            .brandId(Guardians.brand?.id)
            .type(UserProfileElement.Type.SHOW)
            .showId(showId)
            .build()

        Groot.debug(TAG, "removeFavoriteShow with Params: $params")
        return NebulaProfile.remove(ProfileParams.Operation.REMOVE_FAVORITE_SHOW, params).ignoreElement()
    }

    override fun requestFavorites(): Single<List<String>> {
        if (connectivityUtil.isConnected().not()) {
            return Single.error(Throwable("No internet connection"))
        }

        val params = ProfileParams.Builder(Guardians.profileId)
            .brandId(Guardians.brand?.id)
            .build()

        Groot.debug(TAG, "requestFavorites with Params: $params")

        // A null elements list gives an empty list, and elements without an id are dropped, e.g.
        // ids [x, null, y] give [x, y].
        return NebulaProfile.get(ProfileParams.Operation.GET_FAVORITES, params).map { userProfile ->
            userProfile.elements?.mapNotNull { it.id } ?: emptyList()
        }
    }

    override fun setPreference(preference: ProfilePreference): Completable {
        if (connectivityUtil.isConnected().not()) {
            return Completable.error(Throwable("No internet connection"))
        }

        val params = ProfilePreferenceParams(
            Guardians.oneId ?: Guardians.profileId ?: return Completable.error(IllegalStateException("Invalid profile")),
            preference.type
        ).also {
            it.setBrandId(Guardians.brand?.id)
            it.setDeviceId(Guardians.device)
            it.setPreference(preference)
        }

        return NebulaProfile.addPreference(params).ignoreElement()
    }

    companion object {
        private const val TAG = "ProfileService"
    }

}
