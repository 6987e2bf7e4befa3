/*
 * Lists the kinds of views and content items for which AccessibilityManager picks descriptions and
 * spoken action verbs.
 */
package com.go.freeform.util

enum class AccessibilityType {
    NO_TYPE,
    TOOLBAR_MENU_BUTTON,
    TOOLBAR_SEARCH_BUTTON,
    TOOLBAR_MVPD_LOGO,
    CONTINUE_WATCHING_ITEM,
    HOME_HERO,
    PROMO_ITEM,
    SHOW_ITEM,
    MOVIE_ITEM,
    SHORTFORM_ITEM,
    EPISODE_ITEM,
    LIVE_ITEM,
    ALL_COLLECTION_BUTTON,
    HOME_MENU_POINTS_WIDGET,
    DEFAULT_MENU_ITEM,
    USER_NAME_MENU_ITEM
}
