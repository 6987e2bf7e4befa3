/*
 * Supplies the OneTrust-backed MarketingPrivacy and its parameters. Neither provider is scoped, so
 * each injection builds a new OneTrust, a new headless SDK object and fresh OneTrustParams read
 * from the current geo country.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context
import androidx.preference.PreferenceManager
import com.evtetec.datg.android.abc.common.extensions.getCcpaAppId
import com.evtetec.datg.android.abc.common.extensions.getCcpaLocation
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrust
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustConstants
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.Module
import dagger.Provides
import java.util.Locale

@Module
class MarketingPrivacyModule {

    /**
     * Scans every two-letter ISO country code and returns the one whose three-letter code equals
     * the uppercased input. For example, "usa" becomes "USA", matches the Locale for US and yields
     * "US"; no match returns null.
     */
    private fun convertCountryCodeFromAlpha3ToAlpha2(alpha3Code: String): String? {
        val countries = Locale.getISOCountries()

        for (countryCode in countries) {
            // The language part only anchors the Locale, and the comparison depends on the country
            // alone.
            val locale = Locale(Locale.US.language, countryCode)
            if (locale.isO3Country == alpha3Code.uppercase()) {
                return locale.country
            }
        }
        return null
    }

    @Provides
    fun provideMarketingPrivacy(params: OneTrustParams, context: Context): MarketingPrivacy =
        OneTrust(params, OTPublishersHeadlessSDK(context), PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * Missing CCPA values become empty strings instead of failing, and an unmatched country falls
     * back to Locale.US.country.
     */
    @Provides
    fun provideOneTrustConfig(geoStatusRepository: GeoStatusRepository): OneTrustParams =
        OneTrustParams(
            Guardians.getCcpaLocation() ?: "",
            Guardians.getCcpaAppId() ?: "",
            OneTrustConstants.Codes.LANGUAGE_CODE,
            convertCountryCodeFromAlpha3ToAlpha2(geoStatusRepository.country) ?: Locale.US.country
        )
}
