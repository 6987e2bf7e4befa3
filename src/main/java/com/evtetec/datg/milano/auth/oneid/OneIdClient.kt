/*
 * Builds OneID requests with Rocket against the base url from Guardians.oneIdConfiguration, adds
 * optional reporting headers, passes each one through track() and maps the response to a model
 * class. Methods that take OneIdParams validate them first through checkParams; on failure it
 * hands back a ready error Single, so the method returns early without building a request. The
 * access token comes from starting a FastCastWorkflow with a socket host and a license plate, then
 * waiting on that workflow's authStatus.
 */
package com.evtetec.datg.milano.auth.oneid

import android.util.Base64

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.track
import com.evtetec.datg.milano.auth.oneid.fastcast.FastCastWorkflow
import com.evtetec.datg.milano.auth.oneid.model.ApiKey
import com.evtetec.datg.milano.auth.oneid.model.FastCast
import com.evtetec.datg.milano.auth.oneid.model.Guest
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.milano.auth.oneid.model.OneId
import com.evtetec.datg.milano.auth.oneid.model.RefreshAuth
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.rocket.RequestBody
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.model
import com.newrelic.agent.android.instrumentation.Instrumented

import io.reactivex.Single

@Instrumented
class OneIdClient(
        private val source: String = "",
        private val context: String = ""
) : OneIdService {

    /**
     * Returns an error Single tagged with the given element when hasValidParams() fails, or null
     * when the params pass; callers write ?.let { return it } to stop early.
     */
    private fun <T> OneIdParams.checkParams(element: Element): Single<T>? {
        if (!hasValidParams())
            return Single.error(
                    Oops(
                            "Invalid Params",
                            component = Component.NOVA_CORPS_ONE_ID,
                            errorCode = ErrorCode.INVALID_PARAMS,
                            element = element))
        return null
    }

    override fun getApiKey(): Single<ApiKey> = Rocket.post("$url/api-key")
            .headers(defaultHeaders)
            .create()
            .track()
            .map { ApiKey(it) }

    /**
     * The url parameter shadows the configured url property, so this request goes to the host the
     * caller passes in.
     */
    override fun getFastCastSocket(url: String): Single<FastCast> =
            Rocket.get("$url/public/websockethost")
                    .headers(defaultHeaders)
                    .create()
                    .track()
                    .model(FastCast::class.java)

    override fun getGuestData(params: OneIdParams): Single<Guest> {
        params.checkParams<Guest>(Element.ONE_ID_RETRIEVE_GUEST_DATA_REQUEST)?.let { return it }

        // Query string is optional
        val query = params.encodedUrl?.let { "?$it" } ?: ""

        // If encodedUrl is "a=1", the path ends in "/guest/<swId>?a=1"; if it is null, nothing is
        // appended after the swId.
        return Rocket.get("$url/guest/${params.swId!!}$query")
                .headers(defaultHeaders)
                .create()
                .track()
                .model(Guest::class.java)
    }

    override fun getLicensePlate(params: OneIdParams): Single<LicensePlate> {
        // This Authorization check runs before general validation, so a request without it reports
        // ONE_ID_MISSING_API_KEY even when other params are also invalid.
        if (!params.headers.containsKey("Authorization"))
            return Single.error(
                    Oops(
                            "License Plate call must include Api Key in the headers",
                            component = Component.NOVA_CORPS_ONE_ID,
                            errorCode = ErrorCode.ONE_ID_MISSING_API_KEY,
                            element = Element.ONE_ID_LICENSE_PLATE_REQUEST))

        params.checkParams<LicensePlate>(
                Element.ONE_ID_LICENSE_PLATE_REQUEST)?.let { return it }

        // In params.headers + defaultHeaders the right-hand map wins on duplicate keys, so a
        // caller-set OneId-Reporting header is replaced. After parsing, the plate's type is set
        // from params.buttonType.
        return Rocket.post("$url/license-plate")
                .headers(params.headers + defaultHeaders)
                .body(params.toJson().toString(), RequestBody.Type.JSON)
                .create()
                .track()
                .model(LicensePlate::class.java)
                .doOnSuccess { plate ->
                    plate.type = params.buttonType
                }
    }

    override fun getOneIdAccessToken(fastCast: FastCast, licensePlate: LicensePlate): Single<OneId> {
        // fromCallable defers building and starting the FastCastWorkflow until subscription, so
        // each subscriber starts its own workflow; flatMap then waits on that workflow's
        // authStatus.
        return Single.fromCallable {
            FastCastWorkflow().apply {
                start(fastCast, licensePlate)
            }
        }.flatMap { workflow -> workflow.authStatus }
    }

    override fun logout(params: OneIdParams): Single<Response> {
        // clientId is built from the config as "<clientId>-<clientEnvironment>" before validation,
        // so checkParams sees it; this changes the caller's params object.
        params.clientId = "${Guardians.oneIdConfiguration?.clientId}-${Guardians.oneIdConfiguration?.clientEnvironment}"

        params.checkParams<Response>(Element.ONE_ID_LOG_OUT_REQUEST)?.let { return it }

        return Rocket.post("$url/guest/${params.swId!!}/logout")
                .headers(defaultHeaders)
                .body(params.toJson().toString(), RequestBody.Type.JSON)
                .create()
                .track()
    }

    override fun refreshOneIdAccessToken(refreshToken: String): Single<RefreshAuth> =
            Rocket.post("$url/guest/refresh-auth/$refreshToken")
                    .headers(defaultHeaders)
                    .create()
                    .track()
                    .model(RefreshAuth::class.java)

    /**
     * Built once per client. With source "app" and context "tv", the JSON
     * {"source":"app","context":"tv"} is Base64-encoded without line breaks into OneId-Reporting;
     * if either string is empty, no header is sent.
     */
    private val defaultHeaders: Map<String, String> by lazy {
        if (source.isNotEmpty() && context.isNotEmpty()) {
            """{"source":"$source","context":"$context"}""".toByteArray(Charsets.UTF_8).let { bytes ->
                mapOf("OneId-Reporting" to Base64.encodeToString(bytes, Base64.NO_WRAP))
            }
        } else mapOf()
    }

    /**
     * Read from config on first use and then cached, so a later configuration change does not
     * reach this client. A missing config gives an empty base, which yields paths such as
     * "/api-key".
     */
    private val url: String by lazy {
        Guardians.oneIdConfiguration?.url ?: ""
    }
}
