package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Menu
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.source.x_2

/**
 * These are the screens the startup logic can move to. The subtitle of startErrorScreen and the
 * menu of startupFinished may be omitted; both default to null.
 */
internal interface StartupView {
    fun startMainScreen()
    fun startReboardingScreen(layout: Layout)
    fun startErrorScreen(title: String, subtitle: String? = null)
    fun addVideoEventListener(listener: c1_2.a_2)
    fun removeVideoEventListener(listener: c1_2.a_2)
    fun startVideo(source: x_2)
    fun prepareToStartWithMenu(menuItem: NavigationItem)
    fun startWithMenu(menuItem: NavigationItem)
    fun startupFinished(menu: Menu? = null, menuItem: NavigationItem)
    fun showForceUpdateScreen()
    fun showOptionalUpdateScreen()
    fun showDistributorLogo(logoUrl: String)
    fun updateCopyrightYear(year: String)
}
