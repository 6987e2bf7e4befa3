package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject

/** The answer to an anonymous bind: the anonymous profile's id and token. */
class AnonymousBind(json: JSONObject) {

    val profileId: String? = json.optString("profileId").ifEmpty { null }
    val jwt: String? = json.optString("jwt").ifEmpty { null }
}
