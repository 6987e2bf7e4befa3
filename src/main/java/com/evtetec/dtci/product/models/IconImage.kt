package com.evtetec.dtci.product.models

/**
 * Built-in icons an item can name instead of giving an image URL ("icon-plus-focused", ...).
 */
enum class IconImage {
    ICON_PLUS_FOCUSED,
    ICON_PLUS_UNFOCUSED,
    ICON_MINUS_FOCUSED,
    ICON_MINUS_UNFOCUSED,
    ICON_CHECKMARK_FOCUSED,
    ICON_CHECKMARK_UNFOCUSED;

    companion object {
        /** Null when the name is no known icon. */
        @JvmStatic
        fun parse(name: String?): IconImage? {
            val key = enumKey(name) ?: return null
            return values().firstOrNull { it.name == key }
        }
    }
}
