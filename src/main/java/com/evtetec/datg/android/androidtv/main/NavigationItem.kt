package com.evtetec.datg.android.androidtv.main

import com.evtetec.datg.android.androidtv.main.view.MainView

/**
 * An entry of the TV navigation bar: the screen it opens ([type]) under the [title] the menu
 * gives it. [currentSubSection] names the part of the screen to open, empty for its start.
 */
sealed class NavigationItem(
    val title: String,
    val type: NavigationItemType,
    val currentSubSection: String = ""
) {

    /**
     * The screens of the navigation bar; [analyticsName] is the name analytics reports for each.
     */
    enum class NavigationItemType(val analyticsName: String) {
        HOME("home"),
        LIVE("live"),
        BROWSE("browse"),
        SEARCH("search"),
        ACCOUNT("account"),
        NEWS("news")
    }

    /**
     * Home, reopened on the tile and row the user left when both are known.
     */
    class Home(
        title: String,
        val selectedTilePosition: Int? = null,
        val selectedRowPosition: Int? = null,
        val navigation: MainView.Navigation? = null
    ) : NavigationItem(title, NavigationItemType.HOME)

    class Live(title: String) : NavigationItem(title, NavigationItemType.LIVE)

    /**
     * Browse, opened on the tab [selectedTabId] (empty for the first tab).
     */
    class Browse(title: String, val selectedTabId: String = "") :
        NavigationItem(title, NavigationItemType.BROWSE, selectedTabId)

    class Search(title: String) : NavigationItem(title, NavigationItemType.SEARCH)

    /**
     * Account, opened on the settings section [subSection] (empty for the account overview).
     */
    class Account(title: String, subSection: String = "") :
        NavigationItem(title, NavigationItemType.ACCOUNT, subSection)

    /**
     * A news entry of the menu, which opens the content page [contentId].
     */
    class News(title: String, val contentId: String) : NavigationItem(title, NavigationItemType.NEWS)
}
