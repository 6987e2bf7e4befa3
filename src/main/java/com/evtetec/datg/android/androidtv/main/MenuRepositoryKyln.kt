package com.evtetec.datg.android.androidtv.main

import android.content.Context

import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.pluto.model.module.Menu

/**
 * Keeps the menu in memory and in the app's internal storage, so a screen opened after the
 * process was recreated still finds the menu of the last startup.
 */
class MenuRepositoryKyln(context: Context) : MenuRepository {

    companion object {
        private const val FILE_NAME = "MENU"
    }

    private val storage = KylnInternalStorage(context.packageName + "." + FILE_NAME, context)

    private var cachedMenu: Menu? = null

    override fun getMenu(): Menu? {
        if (cachedMenu == null) {
            cachedMenu = storage.get(FILE_NAME, Menu::class.java)
        }
        return cachedMenu
    }

    override fun setMenu(menu: Menu?) {
        cachedMenu = menu
        if (menu != null) {
            storage.put(FILE_NAME, menu)
        } else {
            storage.remove(FILE_NAME)
        }
    }
}
