/*
 * Turns an account's JSON into its UserProfile list.
 */
package com.evtetec.datg.nebula.profile.model

import com.evtetec.datg.nebula.pluto.model.module.UserProfile
import org.json.JSONObject

/** The profiles of an account ("profiles"). */
class UserList(json: JSONObject) {

    /**
     * Non-object entries are skipped; no "profiles" array gives an empty list.
     */
    val profiles: List<UserProfile> = json.optJSONArray("profiles")
            ?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> UserProfile(o) } } } ?: emptyList()
}
