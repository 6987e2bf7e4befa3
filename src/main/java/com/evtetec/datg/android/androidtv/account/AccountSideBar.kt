package com.evtetec.datg.android.androidtv.account

import android.content.Context
import android.util.AttributeSet
import com.evtetec.datg.android.androidtv.common.view.NavigationMenu
import com.evtetec.datg.android.androidtv.model.SideBarItemContent

/**
 * The vertical list of account sections, one entry per [SideBarItemContent].
 */
class AccountSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NavigationMenu<SideBarItemContent>(context, attrs) {

    override val orientation = Orientation.VERTICAL

    /**
     * Adds every entry; the one whose id is [currentSubSection] is the one selected first.
     */
    override fun addMenuItems(items: List<SideBarItemContent>, currentSubSection: String) {
        items.forEach { addItem(it, it.item.title ?: "", it.item.subtitle) }
        items.firstOrNull { it.id == currentSubSection }?.let { initialItem = it }
    }
}
