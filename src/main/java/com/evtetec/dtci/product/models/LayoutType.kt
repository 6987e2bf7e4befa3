package com.evtetec.dtci.product.models

/**
 * Kind of screen a layout describes; from the layout's "type" string.
 */
enum class LayoutType {
    HOME,
    SHOW,
    SHOWS,
    COLLECTION,
    LIVE,
    VIDEO,
    SEARCH,
    SETTINGS,
    ACCOUNT,
    NOTIFICATION,
    UNSUPPORTED;

    companion object {
        @JvmStatic
        fun fromString(value: String?): LayoutType = enumFromValue(value, UNSUPPORTED)
    }
}
