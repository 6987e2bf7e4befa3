package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject

/** A setting stored on the user's profile, under its [type]. */
abstract class ProfilePreference(val type: String) {

    /** The setting's value as sent to the profile service. */
    abstract fun toJson(): JSONObject
}
