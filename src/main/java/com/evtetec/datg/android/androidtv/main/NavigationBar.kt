package com.evtetec.datg.android.androidtv.main

import android.content.Context
import android.util.AttributeSet
import com.evtetec.datg.android.androidtv.common.view.NavigationMenu
import com.evtetec.datg.android.androidtv.main.NavigationItem.NavigationItemType
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.module.Menu

/**
 * The TV's top navigation bar: one item per entry of the menu the server sent, addressed by the
 * screen type it opens.
 */
class NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NavigationMenu<NavigationItem>(context, attrs) {

    override val orientation: Orientation = Orientation.HORIZONTAL

    /** The type of the item selected now; null before any selection. */
    val selectedItemType: NavigationItemType?
        get() = selectedItem?.type

    /**
     * Adds an item for each entry of [menu] whose type is a screen of the bar, in the menu's
     * order; entries of other types are left out. The bar is filled once: later calls change
     * nothing.
     */
    fun addItemsToMenu(menu: Menu?) {
        if (allButtons.isNotEmpty()) return
        menu?.items?.mapNotNull { toNavigationItem(it) }?.forEach { addItem(it, it.title) }
    }

    /** The item of [type] becomes the one selected when the bar is first shown. */
    fun setInitialItemByType(type: NavigationItemType) {
        itemOfType(type)?.let { initialItem = it }
    }

    fun setSelectedItemByType(type: NavigationItemType, triggerSubject: Boolean = true, force: Boolean = false) {
        itemOfType(type)?.let { setSelectedItem(it, triggerSubject, force) }
    }

    fun requestFocusForType(type: NavigationItemType) {
        allButtons.firstOrNull { it.first.type == type }?.second?.requestFocus()
    }

    fun isHomeFocused(): Boolean =
        allButtons.firstOrNull { it.first.type == NavigationItemType.HOME }?.second?.hasFocus() == true

    /** Selects Home, which opens it. */
    fun returnHome() {
        setSelectedItemByType(NavigationItemType.HOME, true, true)
    }

    /** Shows the initial item as selected again, without opening it. */
    fun reset() {
        initialItem?.let { selectItem(it, false, true) }
    }

    private fun itemOfType(type: NavigationItemType): NavigationItem? =
        allButtons.firstOrNull { it.first.type == type }?.first

    private fun toNavigationItem(menuItem: MenuItem): NavigationItem? {
        val title = menuItem.title ?: return null
        return when (menuItem.type?.lowercase()) {
            "home" -> NavigationItem.Home(title)
            "live" -> NavigationItem.Live(title)
            "browse", "shows" -> NavigationItem.Browse(title)
            "search" -> NavigationItem.Search(title)
            "account", "settings" -> NavigationItem.Account(title)
            "news" -> (menuItem.resource ?: menuItem.id)?.let { NavigationItem.News(title, it) }
            else -> null
        }
    }

}
