package com.evtetec.datg.novacorps.auth.models

import com.evtetec.datg.novacorps.auth.jsonLong
import com.evtetec.datg.novacorps.auth.jsonString
import org.json.JSONException
import org.json.JSONObject

/**
 * A grant to watch a resource: which resource, through which provider, for which requestor and
 * until when (epoch ms).
 */
data class Authorization(
    var resource: String? = null,
    var mvpd: String? = null,
    var requestor: String? = null,
    var expires: Long? = null
) {

    constructor(json: JSONObject) : this() {
        try {
            resource = json.jsonString("resource")
            mvpd = json.jsonString("mvpd")
            requestor = json.jsonString("requestor")
            expires = json.jsonLong("expires")
        } catch (e: JSONException) {
            // the fields read before the bad key are kept
        }
    }
}
