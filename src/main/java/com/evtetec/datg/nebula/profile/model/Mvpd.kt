package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject

/** The TV provider sign-in a profile is bound to, by the provider's user token. */
data class Mvpd(val userToken: String) {
    fun toJson(): JSONObject = JSONObject().put("userToken", userToken)
}
