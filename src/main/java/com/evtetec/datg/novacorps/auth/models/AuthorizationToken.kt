package com.evtetec.datg.novacorps.auth.models

import com.evtetec.datg.novacorps.auth.jsonLong
import com.evtetec.datg.novacorps.auth.jsonString
import org.json.JSONException
import org.json.JSONObject

/**
 * The media token for one resource: serializedToken is what the entitlement service is sent.
 */
data class AuthorizationToken(
    var resource: String? = null,
    var requestor: String? = null,
    var mvpd: String? = null,
    var userId: String? = null,
    var expires: Long? = null,
    var serializedToken: String? = null
) {

    constructor(json: JSONObject) : this() {
        try {
            resource = json.jsonString("resource")
            requestor = json.jsonString("requestor")
            mvpd = json.jsonString("mvpd")
            userId = json.jsonString("userId")
            expires = json.jsonLong("expires")
            serializedToken = json.jsonString("serializedToken")
        } catch (e: JSONException) {
            // the fields read before the bad key are kept
        }
    }
}
