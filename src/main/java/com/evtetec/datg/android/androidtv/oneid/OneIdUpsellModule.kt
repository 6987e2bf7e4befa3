/*
 * Dagger module that holds one upsell dialog's view and layout, so any presenter it provides is
 * tied to that dialog while the message handler comes from the enclosing graph.
 */
package com.evtetec.datg.android.androidtv.oneid

import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.oneid.presenter.OneIdUpsellPresenter
import com.evtetec.datg.nebula.pluto.model.Layout
import dagger.Module
import dagger.Provides

/**
 * Builds the upsell presenter for the dialog [view] opened for [layout].
 */
@Module
class OneIdUpsellModule(private val view: OneIdUpsell.View, private val layout: Layout?) {

    /**
     * Builds a new presenter on every call, and passes a null layout through unchanged.
     */
    @Provides
    fun provideOneIdUpsellPresenter(messageHandler: MessageHandler): OneIdUpsell.Presenter =
        OneIdUpsellPresenter(view, layout, messageHandler)
}
