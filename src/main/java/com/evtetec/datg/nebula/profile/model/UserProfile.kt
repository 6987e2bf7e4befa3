package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject

/** A profile list (favorites or history) as the profile service returns it. */
class UserProfile(json: JSONObject) {

    val profileId: String? = json.optString("profileId").ifEmpty { null }
    val elements: List<UserProfileElement>? = json.optJSONArray("elements")
            ?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> UserProfileElement(o) } } }
}
