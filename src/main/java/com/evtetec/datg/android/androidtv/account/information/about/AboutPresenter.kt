/*
 * Fills the about screen when loadContent runs, pushing a fixed sequence of blocks into the view:
 * terms, supplemental terms, privacy, ad choices, Nielsen and LGPD. Text comes from
 * MessageHandler, Android string resources, and per-locale URL maps read from Guardians.common.
 * The three URL-driven sections are skipped when no URL resolves, and the Nielsen section is
 * skipped when Nielsen is disabled. The optional Nielsen check box writes the opt-out status back
 * through NielsenManager.
 */
package com.evtetec.datg.android.androidtv.account.information.about

import android.content.res.Resources
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.account.information.Information
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians

class AboutPresenter(
    private val view: Information.View,
    private val messageHandler: MessageHandler,
    private val nielsenManager: NielsenManager,
    geoStatusRepository: GeoStatusRepository
) : Information.Presenter {

    /**
     * Resources are read once, at construction. If the view has no context, this and the padding
     * stay null, and the resource-backed headers and messages fall back to empty strings.
     */
    private val resources: Resources? = view.context?.resources
    private val subHeaderPaddingTop: Int? = resources?.getDimensionPixelSize(
        R.dimen.account_page_about_sub_header_padding_top
    )
    /**
     * Key used for the ad choices, LGPD and supplemental terms URL maps.
     */
    private val locale: String = geoStatusRepository.defaultLanguageLocale

    private fun loadAboutMessage() {
        val message = messageHandler.getAboutTermsMessage()
        view.addInformation(
            header = messageHandler.getAboutTermsHeader(),
            message = message,
            paddingTop = subHeaderPaddingTop
        )
    }

    private fun loadAdChoices() {
        // The configured URL for the locale wins. The bundled resource link is used only when the
        // map or its entry is null, so a configured empty string does not fall back and hides the
        // section at the next check.
        val adChoicesUrl = Guardians.common?.adChoicesByLanguage?.get(locale)
            ?: resources?.getString(R.string.about_ad_choices_link)
        if (adChoicesUrl.isNullOrEmpty()) return
        view.addInformation(
            header = resources?.getString(R.string.about_ad_choices_header) ?: "",
            message = resources?.getString(R.string.about_ad_choices_message, adChoicesUrl) ?: "",
            paddingTop = subHeaderPaddingTop
        )
    }

    private fun loadLgpgMessaging() {
        // There is no resource fallback here, so without a configured URL for the locale the
        // section is not shown. The URL only gates the section, because the message resource is
        // read without a format argument.
        val urlForLgpd = Guardians.common?.lgpdWebsiteByLanguage?.get(locale)
        if (urlForLgpd.isNullOrEmpty()) return
        view.addInformation(
            header = resources?.getString(R.string.about_lgpt_header) ?: "",
            message = resources?.getString(R.string.about_lgpt_message) ?: "",
            paddingTop = subHeaderPaddingTop
        )
    }

    // Create the Nielsen headerPaddingBottom value when needed and
    // cache its result for subsequent uses.
    private val headerPaddingBottom: Int? by lazy {
        resources?.getDimensionPixelSize(
            R.dimen.account_page_about_nielsen_header_padding_bottom
        )
    }

    private fun loadNielsenInformation() {
        if (!Guardians.isNielsenEnabled()) return
        // The first pair has no sub-header. The second carries both a sub-header and its own
        // message.
        view.addInformationWithSubSections(
            header = messageHandler.getAboutNielsenHeader(),
            paddingBottom = headerPaddingBottom,
            paddingTop = subHeaderPaddingTop,
            Pair(
                null, messageHandler.getAboutNielsenMessage()
            ),
            Pair(
                messageHandler.getAboutNielsenSubHeader(), messageHandler.getAboutNielsenSubMessage()
            )
        )

        if (nielsenManager.osOptOutNotSupported) {
            view.addCheckBox(
                text = messageHandler.getAboutNielsenCheckBox(),
                checked = !nielsenManager.getOptOutStatus()
            ) { enableNielsenMeasurement ->
                this.enableNielsenMeasurement(enableNielsenMeasurement)
            }
        }
    }

    private fun loadPolicyInformation() {
        // Null or empty notices are dropped before the join, so the ones left are separated by
        // exactly one blank line. For example, if only the privacy and Dnsmi messages exist, the
        // result is the privacy text, a blank line, then the Dnsmi text. The header is still added
        // when all three are empty.
        val message = listOf(
            messageHandler.getAboutPrivacyMessage(),
            messageHandler.getAboutCaPrivacyMessage(),
            messageHandler.getAboutDnsmiMessage()
        ).filter { !it.isNullOrEmpty() }.joinToString("\n\n")
        view.addInformation(
            header = messageHandler.getAboutPrivacyHeader(),
            message = message,
            paddingTop = subHeaderPaddingTop
        )
    }

    private fun loadSupplimentalTermsOfUseUrl() {
        // Uses the same null-only fallback as ad choices. The resolved URL fills the message
        // resource's format argument.
        val supplimentalTermsUrl =
            Guardians.common?.supplementalTermsOfUseByLanguage?.get(locale)
                ?: resources?.getString(
                    R.string.supplemental_terms_of_use_link
                )
        if (supplimentalTermsUrl.isNullOrEmpty()) return
        view.addInformation(
            header = resources?.getString(R.string.supplemental_terms_header) ?: "",
            message = resources?.getString(
                R.string.supplemental_terms_message,
                supplimentalTermsUrl
            ) ?: "",
            paddingTop = subHeaderPaddingTop
        )
    }

    /**
     * The view receives sections in exactly this order. Each loader decides on its own whether to
     * add anything.
     */
    override fun loadContent() {
        loadAboutMessage()
        loadSupplimentalTermsOfUseUrl()
        loadPolicyInformation()
        loadAdChoices()
        loadNielsenInformation()
        loadLgpgMessaging()
    }

    private fun enableNielsenMeasurement(enabled: Boolean) {
        nielsenManager.changeOptOutStatus(!enabled)
    }
}
