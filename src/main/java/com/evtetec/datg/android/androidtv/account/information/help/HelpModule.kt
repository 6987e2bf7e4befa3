/*
 * A Dagger module that binds Information.Presenter to a HelpPresenter for the view it was built
 * with. The message handler and geo status repository come from the graph.
 */
package com.evtetec.datg.android.androidtv.account.information.help

import com.evtetec.datg.android.androidtv.account.information.Information
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.geo.GeoStatusRepository
import dagger.Module
import dagger.Provides

/**
 * Builds the Help presenter for the one screen [view].
 */
@Module
class HelpModule(private val view: Information.View) {

    @Provides
    fun provideHelpPresenter(
        messageHandler: MessageHandler,
        geoStatusRepository: GeoStatusRepository
    ): Information.Presenter = HelpPresenter(view, messageHandler, geoStatusRepository)
}
