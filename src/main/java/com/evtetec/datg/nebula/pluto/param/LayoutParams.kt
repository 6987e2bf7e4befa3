package com.evtetec.datg.nebula.pluto.param

import com.evtetec.datg.nebula.config.model.AuthLevel
import com.evtetec.datg.nebula.config.model.BaseParams
import com.evtetec.datg.nebula.pluto.model.LayoutType

/**
 * What layout to ask the content service for: either a [type] (with the ids that type needs) sent
 * to the configured "layout" service, or a full [resource] URL taken from an earlier response.
 * Every set value is sent as a query parameter (see [toQuery]).
 */
class LayoutParams private constructor(builder: Builder) : BaseParams() {

    val type: LayoutType? = builder.type
    val resource: String? = builder.resource
    val authLevel: AuthLevel = builder.authLevel
    val values: Map<String, String> = LinkedHashMap(builder.values)

    /** A type needs no more; a SHOW layout needs a show id, a VIDEO one a video id. */
    override fun hasValidParams(): Boolean = when {
        resource != null -> resource.isNotBlank()
        type == LayoutType.SHOW -> values.containsKey(SHOW_ID)
        type == LayoutType.VIDEO -> values.containsKey(VIDEO_ID)
        type == LayoutType.COLLECTION -> values.containsKey(COLLECTION_ID)
        else -> type != null
    }

    /** The query parameters: type (unless a resource is asked for), authlevel, then the rest. */
    fun toQuery(): Map<String, String> = LinkedHashMap<String, String>().apply {
        if (resource == null) type?.let { put("type", it.toString()) }
        put("authlevel", authLevel.value)
        putAll(this@LayoutParams.values)
    }

    override fun equals(other: Any?): Boolean =
            other is LayoutParams && super.equals(other) && other.type == type && other.resource == resource &&
                    other.authLevel == authLevel && other.values == values

    override fun hashCode(): Int = ((super.hashCode() * 31 + (type?.hashCode() ?: 0)) * 31 + (resource?.hashCode() ?: 0)) * 31 + values.hashCode()

    override fun toString(): String = "LayoutParams(type=$type, resource=$resource, authLevel=$authLevel, values=$values)"

    class Builder private constructor(internal val type: LayoutType?, internal val resource: String?) {

        constructor(type: LayoutType) : this(type, null)

        /** A layout read from a resource URL. */
        constructor(resource: String) : this(null, resource)

        internal var authLevel: AuthLevel = AuthLevel.UNAUTHENTICATED
        internal val values = LinkedHashMap<String, String>()

        private fun set(key: String, value: String?) = apply { if (value != null) values[key] = value else values.remove(key) }

        fun authLevel(authLevel: AuthLevel) = apply { this.authLevel = authLevel }
        fun showId(showId: String?) = set(SHOW_ID, showId)
        fun videoId(videoId: String?) = set(VIDEO_ID, videoId)
        fun collectionId(collectionId: String?) = set(COLLECTION_ID, collectionId)
        fun gameId(gameId: String?) = set("gameid", gameId)
        fun id(id: String?) = set("id", id)
        fun name(name: String?) = set("name", name)
        fun query(query: String?) = set("q", query)
        fun group(group: String?) = set("group", group)
        fun affiliateId(affiliateId: String?) = set("affiliate", affiliateId)
        fun affiliateIds(affiliateIds: List<String>?) = set("affiliates", affiliateIds?.joinToString(","))
        fun defaultLanguage(language: String?) = set("lang", language)
        fun country(country: String?) = set("country", country)
        fun distributionChannel(channel: String?) = set("distributionchannel", channel)
        fun displayProfile(profile: String?) = set("displayprofile", profile)
        fun channel(channel: String?) = set("channel", channel)
        fun locale(locale: String?) = set("locale", locale)
        fun event(eventId: String?) = set("eventid", eventId)
        fun playlistId(playlistId: String?) = set("playlistid", playlistId)

        fun build(): LayoutParams = LayoutParams(this)
    }

    companion object {
        const val SHOW_ID = "showid"
        const val VIDEO_ID = "videoid"
        const val COLLECTION_ID = "collectionid"
    }
}
