package com.evtetec.dtci.product.models

/**
 * How an item is drawn; from the item's "itemTemplate" string, UNSUPPORTED when unknown.
 */
enum class ItemTemplate {
    BUTTON,
    BUTTON_ICON,
    CATEGORY_2X1,
    CHECK_BOX,
    EPG_ITEM,
    HEADER_INFO,
    IMAGE,
    LABEL,
    LABEL_FLAG,
    NOTIFICATION,
    PROGRESSBAR,
    SHOW_4X3,
    TEXT_SECTION,
    TILE_POSTER,
    TILE_SEE_ALL,
    VIDEO_16X9,
    UNSUPPORTED;

    companion object {
        @JvmStatic
        fun parse(value: String?): ItemTemplate = enumFromValue(value, UNSUPPORTED)
    }
}
