/*
 * Declares the callbacks a startup presenter uses to drive the screen: navigation to the next
 * screen, update prompts, video playback and branding updates.
 */
package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Menu
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource

interface StartupView {
    fun startMainScreen()
    fun startReboardingScreen(layout: Layout)
    /**
     * The subtitle defaults to null, so callers may pass only a title.
     */
    fun startErrorScreen(title: String, subtitle: String? = null)
    fun addVideoEventListener(listener: Player.EventListener)
    fun removeVideoEventListener(listener: Player.EventListener)
    fun startVideo(source: MediaSource)
    fun prepareToStartWithMenu(menuItem: NavigationItem)
    fun startWithMenu(menuItem: NavigationItem)
    /**
     * The menu is optional and defaults to null, while the navigation item must be supplied.
     */
    fun startupFinished(menu: Menu? = null, menuItem: NavigationItem)
    fun showForceUpdateScreen()
    fun showOptionalUpdateScreen()
    fun showDistributorLogo(logoUrl: String)
    fun updateCopyrightYear(year: String)
}
