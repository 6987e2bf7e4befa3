package com.evtetec.datg.nebula.profile

import android.content.Context
import android.os.Build
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.track
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.appendParameter
import com.evtetec.datg.nebula.config.handleApiError
import com.evtetec.datg.nebula.config.model.BaseParams
import com.evtetec.datg.nebula.profile.model.AnonymousBind
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.nebula.profile.model.UserList
import com.evtetec.datg.nebula.profile.model.UserProfile
import com.evtetec.datg.nebula.profile.param.ProfileParams
import com.evtetec.datg.rocket.RequestBody
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.model
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

/**
 * The profile service: the user's profiles, their favorites and watch history, and their bindings
 * to the account, the device and the TV provider. Requests go below the URL of the configured
 * "profile" service:
 *
 * ```
 * GET    profile?swid=&brand=&device=          check (find or create) the user's profile -> User
 * POST   profile/{id}/bind                     bind the profile to the signed-in account -> User
 * POST   profile/{id}/anonymous                anonymous profile of a parent -> AnonymousBind
 * POST   profile/{id}/device, GET ...?device=  bind / validate this device
 * POST   profile/{id}/mvpd                     bind the TV provider sign-in
 * GET    profile/{id}/profiles, POST           list / create the account's profiles
 * PUT    profile/{id}, DELETE                  edit / delete a profile
 * POST   profile/{id}/pin/reset                reset the parental control PIN
 * POST   profile/{id}/preferences/{type}       store a preference
 * GET    profile/validate?username=            check a profile name
 * GET|POST|PUT|DELETE profile/{id}/{list}[/{elementId}]   favorites, history, searches
 * ```
 *
 * Each request sends the active profile's token as "Authorization: Bearer ..." once one is known.
 */
object Profile {

    const val PROFILE_WEB_SERVICE = "profile"

    internal val COMPONENT = Component.NEBULA_PROFILE

    /**
     * Called with the retry count and the error when a request fails; when the Single it returns
     * succeeds the request is made again, when it fails the request fails with that error.
     */
    @Volatile
    private var errorInterceptor: ((Int, Throwable) -> Single<out Any>)? = null

    @JvmStatic
    fun setErrorInterceptor(interceptor: ((Int, Throwable) -> Single<out Any>)?) {
        errorInterceptor = interceptor
    }

    private fun baseUrl(): String? = Guardians.getWebService(PROFILE_WEB_SERVICE)?.url?.trimEnd('/')

    private fun <T> fail(element: Element, message: String, code: ErrorCode = ErrorCode.INVALID_PARAMS): Single<T> =
            Single.error(Oops(message, null, COMPONENT, element, code))

    private fun request(method: String, url: String, params: BaseParams?) =
            when (method) {
                "POST" -> Rocket.post(url)
                "PUT" -> Rocket.put(url)
                "DELETE" -> Rocket.delete(url)
                else -> Rocket.get(url)
            }.apply {
                (Guardians.appVersionOverride ?: Guardians.version)?.let { header("appversion", it) }
                Guardians.profileJwt?.let { header("Authorization", "Bearer $it") }
                params?.let { headers(it.headers) }
                if (params != null && (method == "POST" || method == "PUT")) {
                    body(params.toJson().toString(), RequestBody.Type.JSON)
                }
            }

    private fun <T> Single<T>.intercepted(): Single<T> = retryWhen { errors: Flowable<Throwable> ->
        var count = 0
        errors.flatMapSingle { error ->
            val interceptor = errorInterceptor ?: return@flatMapSingle Single.error<Any>(error)
            interceptor(count++, error).map { it as Any }
        }
    }

    private fun send(method: String, path: String, params: BaseParams?, element: Element): Single<Response> {
        val base = baseUrl() ?: return fail(element, "Profile service not configured", ErrorCode.DEFAULT)
        if (params != null && !params.hasValidParams()) return fail(element, "Invalid parameters: $params")
        return Single.defer { request(method, "$base/$path", params).create() }
                .intercepted()
                .track()
                .handleApiError(COMPONENT, element)
    }

    private fun <T> sendFor(method: String, path: String, params: BaseParams?, element: Element, type: Class<T>): Single<T> {
        val base = baseUrl() ?: return fail(element, "Profile service not configured", ErrorCode.DEFAULT)
        if (params != null && !params.hasValidParams()) return fail(element, "Invalid parameters: $params")
        return Single.defer { request(method, "$base/$path", params).create() }
                .intercepted()
                .track()
                .model(type)
                .handleApiError(COMPONENT, element)
    }

    private fun keep(user: User) {
        user.profileId?.let { Guardians.profileId = it }
        Guardians.parentProfileId = user.parentProfileId ?: user.profileId ?: Guardians.parentProfileId
        user.jwt?.let { Guardians.profileJwt = it }
    }

    /**
     * Finds (or has the service create) the profile of the signed-in account, or of this device
     * when no one is signed in, and makes it the active profile.
     */
    @JvmStatic
    fun checkProfile(): Single<User> {
        val path = "profile"
                .appendParameter("swid", Guardians.oneId)
                .appendParameter("brand", Guardians.brand.id)
                .appendParameter("device", Guardians.device)
        return sendFor("GET", path, null, Element.STARTUP_PROFILE_CHECK, User::class.java).doOnSuccess { keep(it) }
    }

    /** Binds the active profile to the signed-in account and makes the account's profile active. */
    @JvmStatic
    fun bindProfile(): Single<User> {
        val profileId = Guardians.profileId ?: return fail(Element.BIND_PROFILE, "No profile")
        val swid = Guardians.oneId ?: return fail(Element.BIND_PROFILE, "Not signed in")
        val params = object : BaseParams() {
            override fun toJson(): JSONObject = JSONObject().put("swid", swid).put("brand", Guardians.brand.id)
        }
        return sendFor("POST", "profile/$profileId/bind", params, Element.BIND_PROFILE, User::class.java).doOnSuccess { keep(it) }
    }

    @JvmStatic
    fun requestAnonymousBind(params: ProfileParams): Single<AnonymousBind> =
            sendFor("POST", "profile/${params.profileId}/anonymous", params, Element.BIND_PROFILE, AnonymousBind::class.java)
                    .doOnSuccess { bind ->
                        bind.profileId?.let { Guardians.profileId = it }
                        bind.jwt?.let { Guardians.profileJwt = it }
                    }

    /** Binds this device (its model name and the app's device id) to the profile. */
    @JvmStatic
    fun bindDevice(params: ProfileParams, context: Context): Single<Response> {
        val deviceParams = object : BaseParams() {
            override fun hasValidParams(): Boolean = params.hasValidParams()
            override fun toJson(): JSONObject = params.toJson()
                    .put("device", Guardians.device)
                    .put("deviceName", "${Build.MANUFACTURER} ${Build.MODEL}")
                    .put("appId", context.packageName)
        }
        return send("POST", "profile/${params.profileId}/device", deviceParams, Element.BIND_PROFILE)
    }

    /** Whether this device is bound to the profile (the request fails when it is not). */
    @JvmStatic
    fun validateDevice(params: ProfileParams, context: Context): Single<Response> =
            send("GET", "profile/${params.profileId}/device".appendParameter("device", Guardians.device)
                    .appendParameter("appId", context.packageName), params, Element.BIND_PROFILE)

    @JvmStatic
    fun bindMvpd(params: ProfileParams): Single<Response> =
            if (params.mvpd == null) fail(Element.BIND_PROFILE, "No TV provider")
            else send("POST", "profile/${params.profileId}/mvpd", params, Element.BIND_PROFILE)

    @JvmStatic
    fun createProfile(params: ProfileParams): Single<User> =
            if (params.username.isNullOrBlank()) fail(Element.EDIT_PROFILE, "No profile name")
            else sendFor("POST", "profile/${params.profileId}/profiles", params, Element.EDIT_PROFILE, User::class.java)

    @JvmStatic
    fun editProfile(params: ProfileParams): Single<Response> =
            send("PUT", "profile/${params.profileId}", params, Element.EDIT_PROFILE)

    @JvmStatic
    fun deleteProfile(params: ProfileParams): Single<Response> =
            send("DELETE", "profile/${params.profileId}", params, Element.EDIT_PROFILE)

    @JvmStatic
    fun getProfiles(params: ProfileParams): Single<UserList> =
            sendFor("GET", "profile/${params.profileId}/profiles", params, Element.EDIT_PROFILE, UserList::class.java)

    @JvmStatic
    fun resetPin(params: ProfileParams): Single<Response> =
            send("POST", "profile/${params.profileId}/pin/reset", params, Element.EDIT_PROFILE)

    @JvmStatic
    fun validator(params: ProfileParams): Single<Response> =
            if (params.username.isNullOrBlank()) fail(Element.EDIT_PROFILE, "No profile name")
            else send("GET", "profile/validate".appendParameter("username", params.username), params, Element.EDIT_PROFILE)

    @JvmStatic
    fun addPreference(params: ProfilePreferenceParams): Single<Response> =
            send("POST", "profile/${params.userId}/preferences/${params.type}", params, Element.EDIT_PROFILE)

    private fun listPath(operation: ProfileParams.Operation, params: ProfileParams, withElement: Boolean): String {
        val path = "profile/${params.profileId}/${operation.list}"
        return if (withElement && params.elementId != null) "$path/${params.elementId}" else path
    }

    private fun <T> checkList(operation: ProfileParams.Operation, params: ProfileParams): Single<T>? =
            if (!params.hasValidParamsFor(operation)) fail(Element.DEFAULT, "Invalid parameters for $operation: $params") else null

    /** Adds to a list: one show or video, or ([ProfileParams.Operation.ADD_FAVORITE_SHOWS]) replaces it. */
    @JvmStatic
    fun add(operation: ProfileParams.Operation, params: ProfileParams): Single<Response> {
        checkList<Response>(operation, params)?.let { return it }
        return send(operation.method, listPath(operation, params, false), params, Element.DEFAULT)
    }

    /** Removes one show or video from a list. */
    @JvmStatic
    fun remove(operation: ProfileParams.Operation, params: ProfileParams): Single<Response> {
        checkList<Response>(operation, params)?.let { return it }
        return send("DELETE", listPath(operation, params, true), params, Element.DEFAULT)
    }

    /** Empties a list. */
    @JvmStatic
    fun clear(operation: ProfileParams.Operation, params: ProfileParams): Single<Response> {
        checkList<Response>(operation, params)?.let { return it }
        return send("DELETE", listPath(operation, params, false), params, Element.CLEAR_FAVORITES)
    }

    /** Reads a list; with a video id set, only that video's entry. */
    @JvmStatic
    fun get(operation: ProfileParams.Operation, params: ProfileParams): Single<UserProfile> {
        checkList<UserProfile>(operation, params)?.let { return it }
        return sendFor("GET", listPath(operation, params, false).appendParameter("id", params.elementId), null,
                Element.DEFAULT, UserProfile::class.java)
    }
}
