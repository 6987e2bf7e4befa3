package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject

/**
 * A profile the profile service created or checked: its id, its group, and the token ("jwt") that
 * later profile requests send.
 */
class User(json: JSONObject) {

    /** The audiences a profile can belong to. */
    enum class Group(val value: String) {
        ADULT("adult"),
        TEEN("teen"),
        KID("kid"),
        UNKNOWN("unknown");

        override fun toString(): String = value

        /** The group as the services name it. */
        val type: String
            get() = value

        companion object {
            /** The group named [value]; [ADULT] when unknown. */
            @JvmStatic
            fun fromString(value: String?): Group = getGroupFromString(value).takeIf { it != UNKNOWN } ?: ADULT

            /** The group named [value]; [UNKNOWN] when null or unknown. */
            @JvmStatic
            fun getGroupFromString(value: String?): Group = values().firstOrNull { it.value.equals(value, true) } ?: UNKNOWN
        }
    }

    val profileId: String? = json.optString("profileId").ifEmpty { null }
    val parentProfileId: String? = json.optString("parentProfileId").ifEmpty { null }
    val username: String? = json.optString("username").ifEmpty { null }
    val group: Group = Group.fromString(json.optString("group"))
    val jwt: String? = json.optString("jwt").ifEmpty { null }
}
