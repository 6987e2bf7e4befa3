package com.evtetec.datg.nebula.config.model

/** East or west coast feed of a live channel. */
enum class ChannelFeedType(val value: String) {
    EAST("east"),
    WEST("west");

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun fromString(value: String?): ChannelFeedType? = values().firstOrNull { it.value.equals(value, true) }

        /**
         * The feed of a channel's time zone locale: "us/eastern" is the east feed and "us/pacific"
         * the west feed ("east"/"west" are read too); any other locale has no feed.
         */
        @JvmStatic
        fun fromLocaleString(locale: String?): ChannelFeedType? {
            val value = locale?.trim()?.lowercase() ?: return null
            return when {
                value == EAST.value || value.endsWith("/eastern") -> EAST
                value == WEST.value || value.endsWith("/pacific") -> WEST
                else -> null
            }
        }
    }
}
