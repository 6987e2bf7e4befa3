/*
 * Calls the guest service over HTTP to refresh a token, reload the stored guest or update it, and
 * answers each call asynchronously through OkHttp's enqueue. The public methods build a request
 * with post or send, and send maps each response to onData or onError of a private Answer, which
 * the method turns into its own callback. Reload and update read the token from the GuestHandler
 * before the call and compare it with the current token afterwards, so a guest that changed
 * meanwhile is not overwritten. OneID also uses parseToken and parseGuest to read light box
 * results.
 */
package com.evtetec.id.android

import com.evtetec.id.android.services.UserAgentInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * [Session] over HTTP to the guest service of the configured environment. Requests and answers
 * are JSON; an answer carries {"data": ...} on success and {"error": {"code", "message"}} on
 * failure.
 */
internal class GuestServiceSession(
    private val config: Config,
    private val guestHandler: GuestHandler,
    private val baseUrl: String = config.environment.guestServiceUrl,
    private val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(UserAgentInterceptor()).build()
) : Session {

    private val clientPath get() = "$baseUrl/client/${config.clientId}"

    override fun refreshToken(token: Token, conversationId: String?, callback: OneIDCallback<TokenCallbackData>) {
        val body = JSONObject().put("refreshToken", token.refreshToken)
        post("$clientPath/guest/refresh-auth", body, null, conversationId, object : Answer {
            override fun onData(data: JSONObject) {
                // Falls back to data itself when it has no "token" object, so both {"token":
                // {...}} and a flat token answer parse.
                callback.onSuccess(TokenCallbackData(true, null, parseToken(data.optJSONObject("token") ?: data)))
            }

            override fun onError(error: OneIDError) {
                callback.onFailure(TokenCallbackData(false, error))
            }
        })
    }

    override fun refreshGuest(callback: Session.ResultCallback, optionalConfigs: OptionalConfigs?, conversationId: String?) {
        val token = guestHandler.get()?.token
        val swid = token?.swid
        // The swid forms the URL path and the access token the Authorization header, so without
        // either the call fails at once with NOT_LOGGED_IN and sends no request.
        if (token?.accessToken == null || swid == null) {
            callback.onFailure(OneIDError(NOT_LOGGED_IN, "No guest to reload"))
            return
        }
        send(Request.Builder().url("$clientPath/guest/$swid").get(), token.accessToken, conversationId, object : Answer {
            override fun onData(data: JSONObject) {
                // a logout (or another sign-in) while the reload ran keeps its own guest
                if (guestHandler.get()?.token != token) {
                    callback.onFailure(OneIDError(NOT_LOGGED_IN, "The guest changed during the reload"))
                    return
                }
                // The stored guest is replaced whole; parseGuest fills only profile and token, so
                // any marketing and legal lists held before are not kept.
                guestHandler.set(parseGuest(data, token))
                callback.onSuccess()
            }

            override fun onError(error: OneIDError) = callback.onFailure(error)
        })
    }

    override fun updateGuest(
        body: JSONObject,
        optionalConfigs: OptionalConfigs?,
        trackerEventKey: String,
        callback: OneIDCallback<OneIDCallbackData>
    ) {
        val token = guestHandler.get()?.token
        val swid = token?.swid
        if (token?.accessToken == null || swid == null) {
            callback.onFailure(OneIDCallbackData(false, OneIDError(NOT_LOGGED_IN, "No guest to update")))
            return
        }
        // trackerEventKey is passed as the conversationId argument, so it goes out as the
        // conversation-id header.
        post("$clientPath/guest/$swid", body, token.accessToken, trackerEventKey, object : Answer {
            override fun onData(data: JSONObject) {
                // a logout (or another sign-in) while the update ran keeps its own guest
                if (guestHandler.get()?.token != token) {
                    callback.onFailure(OneIDCallbackData(false, OneIDError(NOT_LOGGED_IN, "The guest changed during the update")))
                    return
                }
                guestHandler.set(parseGuest(data, token))
                callback.onSuccess(OneIDCallbackData(true))
            }

            override fun onError(error: OneIDError) = callback.onFailure(OneIDCallbackData(false, error))
        })
    }

    /**
     * For each request, send calls exactly one of these methods, on OkHttp's callback thread
     * rather than the caller's thread.
     */
    private interface Answer {
        fun onData(data: JSONObject)
        fun onError(error: OneIDError)
    }

    private fun post(url: String, body: JSONObject, accessToken: String?, conversationId: String?, answer: Answer) =
        send(Request.Builder().url(url).post(body.toString().toRequestBody(JSON)), accessToken, conversationId, answer)

    private fun send(builder: Request.Builder, accessToken: String?, conversationId: String?, answer: Answer) {
        // Each header is added only when its value is non-null, so refreshToken's request carries
        // no Authorization header.
        accessToken?.let { builder.header("Authorization", "Bearer $it") }
        conversationId?.let { builder.header("conversation-id", it) }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer.onError(OneIDError(NETWORK_ERROR, e.message, e))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // An empty or non-JSON body leaves json null, and the request then ends in the
                    // HTTP-code error below.
                    val json = try {
                        JSONObject(it.body?.string().orEmpty())
                    } catch (e: Exception) {
                        null
                    }
                    val error = json?.optJSONObject("error")
                    val data = json?.optJSONObject("data")
                    // Success needs both a 2xx status and a data object. An error object is
                    // reported even on a 2xx status. Otherwise, a 500 with an empty body, for
                    // example, gives SERVICE_ERROR with the message "HTTP 500", and a 200 with
                    // neither object gives "HTTP 200".
                    when {
                        it.isSuccessful && data != null -> answer.onData(data)
                        // A missing code becomes SERVICE_ERROR, and a missing message becomes an
                        // empty string.
                        error != null -> answer.onError(OneIDError(error.optString("code", SERVICE_ERROR), error.optString("message")))
                        else -> answer.onError(OneIDError(SERVICE_ERROR, "HTTP ${it.code}"))
                    }
                }
            }
        })
    }

    companion object {
        const val NOT_LOGGED_IN = "NOT_LOGGED_IN"
        const val NETWORK_ERROR = "NETWORK_ERROR"
        const val SERVICE_ERROR = "SERVICE_ERROR"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** Expiry comes as seconds from now ("ttl") or as epoch milliseconds ("expiresAt"). */
        fun parseToken(json: JSONObject, nowMs: Long = System.currentTimeMillis()): Token = Token(
            accessToken = json.optString("accessToken").takeIf { it.isNotEmpty() },
            refreshToken = json.optString("refreshToken").takeIf { it.isNotEmpty() },
            swid = json.optString("swid").takeIf { it.isNotEmpty() },
            accessTokenExpiresAt = json.optLong("expiresAt").takeIf { it > 0 } ?: (nowMs + json.optLong("ttl") * 1000),
            refreshTokenExpiresAt = json.optLong("refreshExpiresAt").takeIf { it > 0 }
                ?: json.optLong("refreshTtl").takeIf { it > 0 }?.let { nowMs + it * 1000 } ?: 0L
        )

        /** The guest keeps the tokens it was fetched with unless the answer carries new ones. */
        fun parseGuest(data: JSONObject, token: Token?): Guest {
            // The profile is null when the answer has no profile object, and an empty or missing
            // swid falls back to the swid of the given token.
            val profile = data.optJSONObject("profile")?.let {
                Profile(
                    swid = it.optString("swid").takeIf { s -> s.isNotEmpty() } ?: token?.swid,
                    username = it.optString("username").takeIf { s -> s.isNotEmpty() },
                    email = it.optString("email").takeIf { s -> s.isNotEmpty() },
                    firstName = it.optString("firstName").takeIf { s -> s.isNotEmpty() },
                    lastName = it.optString("lastName").takeIf { s -> s.isNotEmpty() },
                    dateOfBirth = it.optString("dateOfBirth").takeIf { s -> s.isNotEmpty() },
                    countryCodeDetected = it.optString("countryCodeDetected").takeIf { s -> s.isNotEmpty() }
                )
            }
            // With now at 1,000 ms, an answer token {"accessToken":"a","ttl":3600} expires at
            // 1,000 + 3,600 × 1000 = 3,601,000 ms, and it has refresh expiry 0 when neither
            // refreshExpiresAt nor refreshTtl is present. Without a "token" object, the given
            // token is kept.
            return Guest(profile, data.optJSONObject("token")?.let { parseToken(it) } ?: token)
        }
    }
}
