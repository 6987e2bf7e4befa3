/*
 * Authorizes video playback and checks preauthorized resources through ClientlessManager, using
 * the device id and a requestor id. authorizeVideo encodes a resource descriptor, starts
 * authorization, then requests a token. Any failure in that chain becomes a NotAuthorized status
 * through handleError instead of an error. checkPreauthorizedResources maps brands to resource ids
 * and requests preauthorization, with an optional timeout. Both methods return a failed Single
 * when a needed id is missing.
 */
package com.evtetec.datg.novacorps.auth

import android.content.Context

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.auth.util.AuthUtil
import com.evtetec.datg.novacorps.auth.util.DeviceUtil
import com.evtetec.datg.rocket.RocketException

import io.reactivex.Single

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 *  Authorization workflow backed by the clientless API: authorizes videos and checks
 *  preauthorized resources for the current device.
 * */
object ClientlessAuthorizationWorkflow : AuthorizationWorkflow {

    override fun authorizeVideo(
        context: Context,
        resourceId: String,
        mediaId: String,
        mediaTitle: String,
        ratingScheme: RatingScheme,
        rating: String
    ): Single<out AuthorizationStatus> {
        val deviceId = DeviceUtil.getDeviceId(context)
        val requestorId = Guardians.auth?.requestorId

        return if (deviceId != null && requestorId != null) {
            val resource =
                AuthUtil.encode(
                    AuthUtil.generateResource(resourceId, mediaId, mediaTitle, ratingScheme, rating)
                )

            // The token request runs only after initiateAuthorization succeeds, and both calls use
            // the same encoded resource. Failures in either step become a successful Single
            // carrying NotAuthorized, so subscribers see an error only when an id is missing.
            ClientlessManager.initiateAuthorization(requestorId, deviceId, resource)
                .flatMap {
                    ClientlessManager.generateAuthToken(requestorId, deviceId, resource)
                        .map<AuthorizationStatus>(::Authorized)
                }
                .onErrorReturn { handleError(it) }
        } else {
            Single.error(Throwable("Error authorizing video, requestor Id is null"))
        }
    }

    /**
     * Only a RocketException with status 403, 404, 410 or 412 yields NOT_AUTHORIZED with server
     * text. Every other status or exception type yields SERVICE_ERROR with no text.
     */
    private fun handleError(e: Throwable): AuthorizationStatus =
        if (e is RocketException) {
            when (e.response.code) {
                HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_PRECON_FAILED -> {
                    // A body that is not valid JSON falls back to an empty object, so the lookups
                    // below find nothing instead of throwing.
                    val body = try {
                        JSONObject(e.response.stringBody)
                    } catch (ex: JSONException) {
                        JSONObject()
                    }
                    // Prefer the "details" field and fall back to "message" when it is absent
                    val details = body
                        .optString("details", null)
                    // Without a fallback argument, a missing "message" gives empty text rather
                    // than null, so NotAuthorized always receives a non-null text here.
                    val message = body
                        .optString("message")

                    NotAuthorized(
                        details ?: message,
                        NotAuthorized.Reason.NOT_AUTHORIZED
                    )
                }
                else -> NotAuthorized(reason = NotAuthorized.Reason.SERVICE_ERROR)
            }
        } else NotAuthorized(reason = NotAuthorized.Reason.SERVICE_ERROR)

    override fun checkPreauthorizedResources(
        context: Context,
        resources: List<Brand>,
        timeout: Long?,
        timeoutEnabled: Boolean
    ): Single<List<PreauthorizedResource>> {

        // Unlike in authorizeVideo, the requestor id here comes from AuthUtil and is not
        // null-checked.
        val requestorId = AuthUtil.requestorId
        val deviceId = DeviceUtil.getDeviceId(context)

        return if (deviceId != null) {
            val preAuth =
                ClientlessManager
                    .preauthorizeResources(
                        requestorId,
                        deviceId,
                        resources.map {
                            it.resourceId
                        }
                )
                .map {
                    // Turns the response's resources into a List to match the declared return
                    // type.
                    it.resources.toList()
                }

            // The brand list and both timeout settings are passed to the extension, which decides
            // whether a timeout is applied.
            preAuth.addTimeoutToPreAuthCheckIfProvided(
                originalList = resources,
                timeout = timeout,
                timeoutEnabled = timeoutEnabled
            )
        } else {
            Single.error(Throwable("Error checking preauthorized resources, device Id is null"))
        }
    }
}
