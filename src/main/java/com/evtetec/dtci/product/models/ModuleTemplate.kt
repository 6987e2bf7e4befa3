package com.evtetec.dtci.product.models

/**
 * How a module lays out its items; from the module's "moduleTemplate" string.
 */
enum class ModuleTemplate {
    HEADER,
    LIVE_EPG,
    NOTIFICATION,
    TAKE_OVER,
    TILE_GRID,
    TILE_GROUP,
    UNSUPPORTED;

    companion object {
        @JvmStatic
        fun fromString(value: String?): ModuleTemplate = enumFromValue(value, UNSUPPORTED)
    }
}
