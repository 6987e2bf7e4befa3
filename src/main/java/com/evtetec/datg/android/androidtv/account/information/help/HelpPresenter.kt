/*
 * Builds the help screen's header and message, preferring a help website link from per-language
 * config, then a string resource, and falling back to the handler's fixed help message when no
 * link exists.
 */
package com.evtetec.datg.android.androidtv.account.information.help

import android.content.res.Resources
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.account.information.Information
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians

class HelpPresenter(
        private val view: Information.View,
        private val messageHandler: MessageHandler,
        private val geoStatusRepository: GeoStatusRepository
) : Information.Presenter {

    override fun loadContent() {
        val resources = view.context?.resources
        // The resource link is used only when the config, its map or the entry for the default
        // locale is null. An empty configured link is non-null, so it skips this fallback.
        val helpWebsite = Guardians.common?.helpWebsiteByLanguage?.get(geoStatusRepository.defaultLanguageLocale)
                ?: resources?.getString(R.string.help_website_link)

        if (helpWebsite.isNullOrEmpty()) {
            view.addInformation(messageHandler.helpHeader, messageHandler.helpMessage)
        } else {
            val feedbackContent = resources?.getString(R.string.help_message_no_feedback, helpWebsite)
            // Without a view context, resources is null and the header is shown with an empty
            // message.
            view.addInformation(messageHandler.helpHeader, feedbackContent.orEmpty())
        }
    }
}
