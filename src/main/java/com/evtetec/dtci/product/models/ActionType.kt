package com.evtetec.dtci.product.models

/**
 * What an item's action does; the service sends it as the action's "type" string.
 */
enum class ActionType {
    SHOW_VIDEO,
    SHOW_LAYOUT,
    GET_SCREEN,
    GET_INTERIOR_SCREEN,
    GET_SETTINGS_SCREEN,
    DISMISS,
    TOGGLE_LOCAL_FEED,
    TOGGLE_NIELSEN_OPT_IN,
    ENABLE_BREAKING_NEWS_NOTIFICATION,
    ENABLE_UP_NEXT_NOTIFICATION,
    UNSUPPORTED;

    /** The type as a plain string (the constant's name, e.g. "SHOW_VIDEO"). */
    val type: String get() = name

    companion object {
        /** Any unknown or missing type reads as UNSUPPORTED. */
        @JvmStatic
        fun fromValue(value: String?): ActionType = enumFromValue(value, UNSUPPORTED)
    }
}
