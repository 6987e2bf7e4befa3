/*
 * Dagger module that supplies the Information.Presenter for the about screen. It wires the View
 * given to the module's constructor to dependencies taken from the graph.
 */
package com.evtetec.datg.android.androidtv.account.information.about

import com.evtetec.datg.android.androidtv.account.information.Information
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.geo.GeoStatusRepository
import dagger.Module
import dagger.Provides

@Module
class AboutModule(private val view: Information.View) {

    /**
     * Without a scope annotation, Dagger calls this method for each injection, so every injection
     * site gets its own AboutPresenter.
     */
    @Provides
    fun provideAboutPresenter(
        messageHandler: MessageHandler,
        nielsenManager: NielsenManager,
        geoStatusRepository: GeoStatusRepository
    ): Information.Presenter = AboutPresenter(
        view = view,
        messageHandler = messageHandler,
        nielsenManager = nielsenManager,
        geoStatusRepository = geoStatusRepository
    )
}
