/*
 * Carries the values of one profile-service request. The constructor is private, so values are
 * gathered in Builder and build() reads them once into read-only properties. A caller picks an
 * Operation for the list and HTTP method, checks hasValidParamsFor with it and sends toJson as the
 * body. In that body a single show or video and a whole list are both written through
 * UserProfileElement.toJson.
 */
package com.evtetec.datg.nebula.profile.param

import com.evtetec.datg.nebula.config.model.BaseParams
import com.evtetec.datg.nebula.profile.model.Mvpd
import com.evtetec.datg.nebula.profile.model.UserProfileElement
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parameters of a profile request. Every request is made for [profileId]; the operation decides
 * which other values it needs ([hasValidParamsFor]) and what goes into the body ([toJson]).
 */
class ProfileParams private constructor(builder: Builder) : BaseParams() {

    /** A profile list operation: the list ("favorites", "history", "searches") and the HTTP method. */
    enum class Operation(val list: String, val method: String) {
        /**
         * REMOVE_FAVORITE_SHOW and CLEAR_FAVORITES share list and method; only hasValidParamsFor
         * tells them apart, asking a showId of the first.
         */
        ADD_FAVORITE_SHOW("favorites", "POST"),
        ADD_FAVORITE_SHOWS("favorites", "PUT"),
        REMOVE_FAVORITE_SHOW("favorites", "DELETE"),
        CLEAR_FAVORITES("favorites", "DELETE"),
        GET_FAVORITES("favorites", "GET"),
        ADD_VIDEO_TO_HISTORY("history", "POST"),
        CLEAR_HISTORY("history", "DELETE"),
        GET_HISTORY("history", "GET"),
        CLEAR_SEARCH_HISTORY("searches", "DELETE")
    }

    val profileId: String? = builder.profileId
    val brandId: String? = builder.brandId
    val type: UserProfileElement.Type? = builder.type
    val showId: String? = builder.showId
    val videoId: String? = builder.videoId
    val parentId: String? = builder.parentId
    /**
     * progress and isComplete stay null until set; their Builder setters take non-null values, so
     * a set value cannot be cleared.
     */
    val progress: Int? = builder.progress
    val isComplete: Boolean? = builder.isComplete
    val elements: List<UserProfileElement>? = builder.elements
    val username: String? = builder.username
    val group: String? = builder.group
    val isDefault: Boolean? = builder.isDefault
    val avatar: String? = builder.avatar
    val locale: String? = builder.locale
    val mvpd: Mvpd? = builder.mvpd

    /**
     * Null, empty and whitespace-only profile ids all fail.
     */
    override fun hasValidParams(): Boolean = !profileId.isNullOrBlank()

    /** Whether the values [operation] needs are set. */
    fun hasValidParamsFor(operation: Operation): Boolean = hasValidParams() && when (operation) {
        Operation.ADD_FAVORITE_SHOW, Operation.REMOVE_FAVORITE_SHOW -> !showId.isNullOrBlank()
        // An empty list passes and is sent as an empty elements array.
        Operation.ADD_FAVORITE_SHOWS -> elements != null
        // A progress of 0 passes; only an unset progress fails.
        Operation.ADD_VIDEO_TO_HISTORY -> !videoId.isNullOrBlank() && progress != null
        else -> true
    }

    /** The id of the single element an add or remove is about. */
    val elementId: String?
        get() = showId ?: videoId

    /**
     * JSONObject.put with a null value removes the key, so unset values are left out rather than
     * written as null.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        put("brand", brandId)
        put("type", type?.value)
        // Uses showId, else videoId; without a type the element is SHOW when showId is set, else
        // VIDEO. Example: videoId "v1" with progress 30 gives a VIDEO element written with
        // progress 30 and completed false; showId "s1" gives one written with id and type only.
        val single = elementId?.let {
            UserProfileElement(it, type ?: if (showId != null) UserProfileElement.Type.SHOW else UserProfileElement.Type.VIDEO,
                    progress ?: 0, isComplete ?: false, null, parentId)
        }
        // A set elements list wins, and showId and videoId are then not written.
        val list = elements ?: single?.let { listOf(it) }
        list?.let { put("elements", JSONArray().apply { it.forEach { e -> put(e.toJson()) } }) }
        put("username", username)
        put("group", group)
        put("default", isDefault)
        put("avatar", avatar)
        put("locale", locale)
        mvpd?.let { put("mvpd", it.toJson()) }
    }

    /**
     * Elements appear only as their count; group, avatar, locale and mvpd are left out.
     */
    override fun toString(): String = "ProfileParams(profileId=$profileId, brandId=$brandId, type=$type, " +
            "showId=$showId, videoId=$videoId, elements=${elements?.size}, username=$username)"

    class Builder(internal val profileId: String?) {
        internal var brandId: String? = null
        internal var type: UserProfileElement.Type? = null
        internal var showId: String? = null
        internal var videoId: String? = null
        internal var parentId: String? = null
        internal var progress: Int? = null
        internal var isComplete: Boolean? = null
        internal var elements: List<UserProfileElement>? = null
        internal var username: String? = null
        internal var group: String? = null
        internal var isDefault: Boolean? = null
        internal var avatar: String? = null
        internal var locale: String? = null
        internal var mvpd: Mvpd? = null

        fun brandId(brandId: String?) = apply { this.brandId = brandId }
        fun type(type: UserProfileElement.Type?) = apply { this.type = type }
        fun showId(showId: String?) = apply { this.showId = showId }
        fun videoId(videoId: String?) = apply { this.videoId = videoId }
        fun parentId(parentId: String?) = apply { this.parentId = parentId }
        fun progress(progress: Int) = apply { this.progress = progress }
        fun isComplete(isComplete: Boolean) = apply { this.isComplete = isComplete }
        fun elements(elements: List<UserProfileElement>?) = apply { this.elements = elements }
        fun username(username: String?) = apply { this.username = username }
        fun group(group: String?) = apply { this.group = group }
        fun isDefault(isDefault: Boolean?) = apply { this.isDefault = isDefault }
        fun avatar(avatar: String?) = apply { this.avatar = avatar }
        fun locale(locale: String?) = apply { this.locale = locale }
        fun mvpd(mvpd: Mvpd?) = apply { this.mvpd = mvpd }

        /**
         * Later setter calls on the builder do not change params already built.
         */
        fun build(): ProfileParams = ProfileParams(this)
    }
}
