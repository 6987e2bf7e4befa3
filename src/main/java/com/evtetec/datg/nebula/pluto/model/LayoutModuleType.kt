package com.evtetec.datg.nebula.pluto.model

/** The kind of a layout module, from its "type". */
enum class LayoutModuleType {
    TILE_GROUP, GROUP, FAVORITE_LIST, HISTORY_LIST, EVENT_LIST, PROFILE_LIST, VIDEO_PLAYER,
    EVENT_PLAYER, FREETEXT, GUIDE, CHANNEL_GUIDE, CATEGORY_GUIDE, SCHEDULE, ABOUT, MENU, IMAGE_LIST,
    MODULEMARKER, USER_PROFILES, USER_PROFILE, HELP, FEEDBACK, UNKNOWN;

    override fun toString(): String = name.lowercase().replace("_", "")

    /** The type as the service names it (e.g. "tilegroup"). */
    val type: String
        get() = toString()

    companion object {
        @JvmStatic
        fun fromString(value: String?): LayoutModuleType = enumFrom<LayoutModuleType>(value) ?: UNKNOWN
    }
}
