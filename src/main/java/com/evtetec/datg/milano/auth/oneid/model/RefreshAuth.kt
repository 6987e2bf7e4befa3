package com.evtetec.datg.milano.auth.oneid.model

import com.evtetec.datg.drax.JsonUtils
import org.json.JSONObject

/**
 * The answer to a refresh request: the new token under "data" (either "data" itself or its
 * "token" object), null when the service sent none.
 */
class RefreshAuth(json: JSONObject) {

    val token: Token? = JsonUtils.jsonObject(json, "data")?.let { data ->
        val tokenJson = JsonUtils.jsonObject(data, "token") ?: data
        if (tokenJson.has(Token.KEY_ACCESS_TOKEN)) Token(tokenJson) else null
    }
}
