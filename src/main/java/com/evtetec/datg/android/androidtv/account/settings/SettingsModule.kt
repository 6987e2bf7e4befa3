/*
 * A module created for each fragment. It carries the layout and the view as instance values, which
 * the graph cannot supply, and combines them with three services the graph provides.
 */
package com.evtetec.datg.android.androidtv.account.settings

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import dagger.Module
import dagger.Provides

/**
 * Builds the settings presenter for the screen [view] showing [layout] (null for the built-in
 * section).
 */
@Module
class SettingsModule(private val layout: Layout?, private val view: Settings.View) {

    /**
     * Builds a new SettingsPresenter on every call, and no scope is declared.
     */
    @Provides
    fun provideSettingsPresenter(
        messageHandler: MessageHandler,
        videoProgressManager: VideoProgressManager,
        analyticsTracker: AnalyticsTracker
    ): Settings.Presenter = SettingsPresenter(layout, view, messageHandler, videoProgressManager, analyticsTracker)
}
