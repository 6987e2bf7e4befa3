package com.evtetec.id.android

import org.json.JSONObject

/**
 * Calls to the guest service. Every call answers through its callback exactly once, on the
 * service's worker thread.
 */
interface Session {
    interface ResultCallback {
        fun onSuccess()
        fun onFailure(error: OneIDError)
    }

    /** Exchanges the refresh token for new tokens. */
    fun refreshToken(token: Token, conversationId: String?, callback: OneIDCallback<TokenCallbackData>)

    /** Reloads the guest of the current tokens and stores it; the callback says whether it worked. */
    fun refreshGuest(callback: ResultCallback, optionalConfigs: OptionalConfigs?, conversationId: String?)

    /** Sends [body] as an update of the current guest. */
    fun updateGuest(
        body: JSONObject,
        optionalConfigs: OptionalConfigs?,
        trackerEventKey: String,
        callback: OneIDCallback<OneIDCallbackData>
    )
}
