package com.evtetec.datg.nebula.pluto.param

import com.evtetec.datg.nebula.config.model.AuthLevel
import com.evtetec.datg.nebula.config.model.BaseParams

/**
 * How to page and filter the modules of a layout: the tiles [start] and [size] of a page, the
 * user's auth level and the viewer's affiliates, language and country. Sent as query parameters.
 */
class LayoutModuleParams private constructor(builder: Builder) : BaseParams() {

    val authLevel: AuthLevel = builder.authLevel
    val start: Int = builder.start
    val size: Int = builder.size
    val affiliateId: String? = builder.values["affiliate"]
    val values: MutableMap<String, String> = LinkedHashMap(builder.values)

    /** The zone offset of a schedule request; a caller may replace it on built params (null removes it). */
    var offset: String?
        get() = values["offset"]
        set(value) { if (value != null) values["offset"] = value else values.remove("offset") }

    /** The language of a schedule request; a caller may replace it on built params (null removes it). */
    var locale: String?
        get() = values["locale"]
        set(value) { if (value != null) values["locale"] = value else values.remove("locale") }

    override fun hasValidParams(): Boolean = start >= 0 && size > 0

    fun toQuery(): Map<String, String> = LinkedHashMap<String, String>().apply {
        put("authlevel", authLevel.value)
        put("start", this@LayoutModuleParams.start.toString())
        put("size", this@LayoutModuleParams.size.toString())
        putAll(this@LayoutModuleParams.values)
    }

    override fun equals(other: Any?): Boolean =
            other is LayoutModuleParams && super.equals(other) && other.authLevel == authLevel &&
                    other.start == start && other.size == size && other.values == values

    override fun hashCode(): Int = ((authLevel.hashCode() * 31 + start) * 31 + size) * 31 + values.hashCode()

    override fun toString(): String = "LayoutModuleParams(authLevel=$authLevel, start=$start, size=$size, values=$values)"

    class Builder(internal val authLevel: AuthLevel) {

        internal var start = 0
        internal var size = DEFAULT_SIZE
        internal val values = LinkedHashMap<String, String>()

        private fun set(key: String, value: String?) = apply { if (value != null) values[key] = value else values.remove(key) }

        fun start(start: Int) = apply { this.start = start }
        fun size(size: Int) = apply { this.size = size }
        fun affiliateId(affiliateId: String?) = set("affiliate", affiliateId)
        fun affiliateIds(affiliateIds: List<String>?) = set("affiliates", affiliateIds?.joinToString(","))
        fun defaultLanguage(language: String?) = set("lang", language)
        fun country(country: String?) = set("country", country)
        fun distributionChannel(channel: String?) = set("distributionchannel", channel)
        fun displayProfile(profile: String?) = set("displayprofile", profile)
        fun startTime(startTime: String?) = set("starttime", startTime)
        fun endTime(endTime: String?) = set("endtime", endTime)
        fun offset(offset: String?) = set("offset", offset)
        fun query(query: String?) = set("q", query)
        fun type(type: String?) = set("type", type)
        fun type(type: com.evtetec.datg.nebula.pluto.model.LayoutModuleType) = set("type", type.toString())
        fun name(name: String?) = set("name", name)
        fun group(group: String?) = set("group", group)
        fun locale(locale: String?) = set("locale", locale)
        /** The id of the requested module, such as "-1" for the app's global menu. */
        fun id(id: String?) = set("id", id)

        fun build(): LayoutModuleParams = LayoutModuleParams(this)
    }

    companion object {
        const val DEFAULT_SIZE = 20
    }
}
