package com.evtetec.datg.nebula.pluto.model

/** The kind of screen a [Layout] describes, from its "type". */
enum class LayoutType {
    HOME, SHOW, SHOWS, ALL_SHOWS, COLLECTION, VIDEO, LIVE, ON_NOW, EVENT, CHANNEL, SEARCH, ACCOUNT,
    SETTINGS, HELP, FEEDBACK, GAME, END_CARD, REBOARDING, TOP_SHELF, PROFILE_AVATAR, PROFILE_CREATION,
    PROFILE_EDIT, PROFILE_FAVORITE, PROFILE_GROUP, PROFILE_PICKER, AUTH_BRAND_EXCLUDED,
    AUTH_BRAND_INCLUDED, AUTH_BRAND_NONE, UNSUPPORTED;

    override fun toString(): String = name.lowercase().replace("_", "")

    companion object {
        /** The type named by [value] ("home", "showS", "all_shows"...); null when unknown. */
        @JvmStatic
        fun fromString(value: String?): LayoutType? = enumFrom<LayoutType>(value)

        /** Like [fromString], with [UNSUPPORTED] for an unknown type. */
        @JvmStatic
        fun getLayoutType(value: String?): LayoutType = fromString(value) ?: UNSUPPORTED
    }
}
