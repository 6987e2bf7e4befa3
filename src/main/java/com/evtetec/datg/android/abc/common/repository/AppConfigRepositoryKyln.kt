/*
 * Resolves legal and help URLs, preferring values from the remote Guardians.common configuration
 * and falling back to bundled string resources when the config or the field is missing. The
 * language-keyed lookups use the given language as the map key, or "en" when it is null. A
 * language absent from the map falls back to the resource, not to the English entry.
 */
package com.evtetec.datg.android.abc.common.repository

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.multiLanguageSupported
import com.evtetec.datg.nebula.config.Guardians

class AppConfigRepositoryKyln(val context: Context) : AppConfigRepository {

    override fun getAboutWebsiteUrl(): String =
            Guardians.common?.aboutWebsite ?: context.getString(R.string.about_web_link)

    override fun getTermsOfUseUrl(): String =
            Guardians.common?.termsOfUse ?: context.getString(R.string.terms_of_use_link)

    override fun getPrivacyPolicyUrl(): String =
            Guardians.common?.privacyPolicy ?: context.getString(R.string.privacy_policy_link)

    override fun getMoreInfoUrl(): String =
            Guardians.common?.needMoreInfo ?: context.getString(R.string.more_info_url)

    override fun getHelpWebsiteUrl(): String =
            Guardians.common?.helpWebsite ?: context.getString(R.string.help_link)

    override fun getAboutLgpdUrl(language: String?): String =
        Guardians.common?.lgpdWebsiteByLanguage?.get(language ?: DEFAULT_LANG) ?: context.getString(R.string.lgpd_link)

    override fun getAdChoicesUrl(language: String?): String {
        val default = context.getString(R.string.ad_choices_link)
        // When multi-language support is off, the single unlocalized adChoices value is used and
        // the language argument is ignored.
        return if (Guardians.multiLanguageSupported) {
            Guardians.common?.adChoicesByLanguage?.get(language ?: DEFAULT_LANG) ?: default
        } else {
            Guardians.common?.adChoices ?: default
        }
    }

    override fun getSupplementalTermsOfUseUrl(language: String?): String =
        Guardians.common?.supplementalTermsOfUseByLanguage?.get(language ?: DEFAULT_LANG) ?: context.getString(R.string.supplemental_terms_of_use_link)

    private companion object {
        private const val DEFAULT_LANG = "en"
    }
}
