/*
 * Keeps a provider sign-in record for this device, reading it from a local storage file when it is
 * still valid and otherwise fetching it through ClientlessManager, keyed by the requestor id and a
 * stored device id. Getting a registration code first makes sure a device id exists, and polling
 * then retrieves the authentication and saves it. checkStatus tries the cache first and then the
 * network, turning HTTP failures into NotAuthenticated reasons. The device id and the storage file
 * are the shared state, so calls that read the device id with !! depend on getRegistrationCode
 * having stored one earlier.
 */
package com.evtetec.datg.novacorps.auth

import android.content.Context

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.RegistrationCode
import com.evtetec.datg.novacorps.auth.util.AuthUtil
import com.evtetec.datg.novacorps.auth.util.DeviceUtil
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.RocketException

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

/**
 * As a singleton, it holds no state in memory between calls; all persistence goes through the
 * storage file and DeviceUtil.
 */
object ClientlessAuthenticationWorkflow : AuthenticationWorkflow {

    private const val AUTH_FILE_NAME = ".currentAdobeAuthentication"

    private const val REQUESTOR = "requestor"
    private const val MVPD = "mvpd"
    private const val USER_ID = "userId"
    private const val EXPIRES = "expires"

    /**
     * Returns a record only when all four keys are present and the expiry has not passed.
     * Otherwise it clears the whole file, so a partial or expired record is removed as soon as it
     * is read.
     */
    private fun getCurrentAuthentication(context: Context): Authentication? {

        val storage = KylnInternalStorage(AUTH_FILE_NAME, context)

        val mvpd = storage.get(MVPD, String::class.java)
        val userId = storage.get(USER_ID, String::class.java)
        val requestor = storage.get(REQUESTOR, String::class.java)
        // expires is compared with System.currentTimeMillis, so it is epoch milliseconds; a value
        // one millisecond in the past already counts as expired.
        val expires = storage.get(EXPIRES, Long::class.java)

        if (mvpd != null &&
            userId != null &&
            requestor != null &&
            expires != null &&
            System.currentTimeMillis() < expires
        ) {
            return Authentication(mvpd, userId, requestor, expires)
        } else {
            storage.clear()
        }

        return null
    }

    @JvmStatic
    fun getRegistrationCode(context: Context): Single<RegistrationCode> {

        return if (DeviceUtil.getDeviceId(context) == null) {
            // fromCallable reads requestorId only at subscription time, not when this Single is
            // built.
            Single.fromCallable { AuthUtil.requestorId }
                .flatMap { requestorId ->
                    // the initial regcode request is only used to retrieve the server generated deviceId
                    ClientlessManager.requestRegistrationCode(requestorId)
                        .map { regCode -> regCode to requestorId }
                }
                .flatMap { (regCode, requestorId) ->
                    DeviceUtil.storeDeviceId(context, regCode.id!!)
                    // Reads back the id stored just above, so the second code is tied to it. If
                    // the first response has no id, the !! throws and the Single fails before the
                    // second request.
                    ClientlessManager.requestRegistrationCode(requestorId, DeviceUtil.getDeviceId(context))
                }
        } else {
            Single.fromCallable { AuthUtil.requestorId }
                .flatMap { requestorId ->
                    ClientlessManager.requestRegistrationCode(requestorId, DeviceUtil.getDeviceId(context))
                }
        }
    }

    @JvmStatic
    fun pollAuthentication(context: Context, retryTime: Long): Single<Authentication> {
        val deviceId = DeviceUtil.getDeviceId(context)

        // The retries have no limit: every error is mapped to a timer and never to a completion,
        // so the Single ends only on success or disposal. Each success is saved to the storage
        // file.
        deviceId?.let {
            // retryTime is in seconds: each failed check is asked again after that delay.
            return ClientlessManager.retrieveAuthentication(AuthUtil.requestorId, it)
                .subscribeOn(Schedulers.io())
                .retryWhen { errors -> errors.flatMap { Flowable.timer(retryTime, TimeUnit.SECONDS) } }
                .doOnSuccess { data ->
                    storeCurrentAuthentication(context, data)
                }
        }

        // Without a stored device id, this fails at once with no network call, so
        // getRegistrationCode must have run first.
        return Single.error(Throwable("Error on Polling authentication, deviceId was null"))
    }

    @JvmStatic
    fun requestRegCodeAndPoll(
        context: Context,
        handleRegCode: (RegistrationCode) -> Unit,
        retryTime: Long
    ): Single<Authentication> {

        // Because of observeOn, handleRegCode runs on the main thread before polling starts, which
        // lets the caller show the code while retrieval retries on io every retryTime seconds.
        return getRegistrationCode(context)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                handleRegCode(it)
                // getRegistrationCode stores a device id when none exists, so this read follows
                // that write in the same chain.
                ClientlessManager.retrieveAuthentication(AuthUtil.requestorId, DeviceUtil.getDeviceId(context)!!)
                    .subscribeOn(Schedulers.io())
                    .retryWhen { errors -> errors.flatMap { Flowable.timer(retryTime, TimeUnit.SECONDS) } }
            }
            .doOnSuccess { authentication ->
                storeCurrentAuthentication(context, authentication)
            }
    }

    /**
     * Each field is unwrapped with !!. A null field throws after earlier puts may already be
     * written, and getCurrentAuthentication then clears that partial record on its next read.
     */
    internal fun storeCurrentAuthentication(context: Context, authentication: Authentication) {

        KylnInternalStorage(AUTH_FILE_NAME, context).apply {
            put(MVPD, authentication.mvpd!!)
            put(USER_ID, authentication.userId!!)
            put(REQUESTOR, authentication.requestor!!)
            put(EXPIRES, authentication.expires!!)
        }
    }

    override fun checkStatus(context: Context): Single<out AuthenticationStatus> {
        // Check local storage
        val authentication = getCurrentAuthentication(context)

        if (authentication != null) {
            return Single.just(Authenticated(authentication) as AuthenticationStatus).addMvpdHeader()
        }

        // On a cache miss, this makes a single retrieval without retry. An expired result is
        // reported but not stored.
        return getRegistrationCode(context)
            .flatMap { regCode ->
                ClientlessManager.retrieveAuthentication(AuthUtil.requestorId, DeviceUtil.getDeviceId(context)!!)
            }
            .map { authentication ->
                if (!authentication.isExpired) {
                    storeCurrentAuthentication(context, authentication)
                    Authenticated(authentication)
                } else {
                    NotAuthenticated(reason = NotAuthenticated.Reason.EXPIRED)
                }
            }
            .addMvpdHeader()
            .onErrorReturn { throwable ->
                when (throwable) {
                    is RocketException -> {
                        // Example: a 410 on a URL containing "tokens" gives EXPIRED and drops the
                        // DATG-MVPD global header. A 404 on such a URL gives NOT_AUTHENTICATED. A
                        // 500, or a 410 on any other URL, gives SERVICE_ERROR.
                        val code = throwable.response.code
                        // The message is empty when the error body is not JSON or has no
                        // "message" key.
                        val message = try {
                            JSONObject(throwable.response.stringBody).optString("message")
                        } catch (e: Exception) {
                            ""
                        }
                        // contains matches "tokens" anywhere in the URL string, including inside
                        // the query.
                        val url = throwable.request.url

                        if (code == HttpURLConnection.HTTP_GONE && url.contains("tokens")) { // This happens when auth has expired
                            Rocket.removeGlobalHeader("DATG-MVPD")
                            NotAuthenticated(message, NotAuthenticated.Reason.EXPIRED)
                        } else if (code == HttpURLConnection.HTTP_NOT_FOUND && url.contains("tokens")) { // This happens when not authN
                            NotAuthenticated(message, NotAuthenticated.Reason.NOT_AUTHENTICATED)
                        } else {
                            NotAuthenticated(message, NotAuthenticated.Reason.SERVICE_ERROR)
                        }
                    }
                    else -> {
                        // Throwing here instead of returning a status means that non-HTTP failures
                        // still reach the subscriber as errors.
                        throw Oops(
                            throwable.message,
                            throwable,
                            Component.NOVA_CORPS_AUTH,
                            Element.CLIENTLESS_AUTHN,
                            ErrorCode.DEFAULT
                        )
                    }
                }
            }
    }

    override fun getMetadata(context: Context): Single<Metadata> {

        val requestorId = AuthUtil.requestorId

        // A missing device id yields an error Single instead of a network call.
        return DeviceUtil.getDeviceId(context)?.let { deviceId ->
            ClientlessManager.metadata(requestorId, deviceId)
        } ?: Single.error(
            Oops(
                "Error retrieving metadata, requestor Id is null",
                null,
                Component.NOVA_CORPS_AUTH,
                Element.CLIENTLESS_RETRIEVE_METADATA,
                ErrorCode.DEFAULT
            )
        )
    }

    override fun signOut(context: Context): Single<Boolean> {
        return if (DeviceUtil.getDeviceId(context) != null) {
            // Only a 204 response clears the header, the device storage and the cached record. Any
            // other code, and any error, maps to false.
            return ClientlessManager.logout(AuthUtil.requestorId, DeviceUtil.getDeviceId(context)!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .map { response ->
                    if (response.code == 204) {
                        Rocket.removeGlobalHeader("DATG-MVPD")
                        DeviceUtil.clearDeviceStorage(context)
                        // For a 204, the emitted Boolean is whatever clearing the storage file
                        // returns.
                        clearCurrentAuthentication(context)
                    } else {
                        false
                    }
                }
                .onErrorReturn { false }
        } else {
            Single.just(false)
        }
    }

    /**
     * Deletes the whole cached record by clearing the file, and reports the storage's own result.
     */
    internal fun clearCurrentAuthentication(context: Context): Boolean {
        val storage = KylnInternalStorage(AUTH_FILE_NAME, context)
        return storage.clear()
    }
}
