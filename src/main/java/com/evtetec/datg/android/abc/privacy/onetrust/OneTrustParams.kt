/*
 * Holds the values handed to startSDK; an empty countryCode sets no country.
 */
package com.evtetec.datg.android.abc.privacy.onetrust

data class OneTrustParams(
    val domainUrl: String,
    val domainId: String,
    val languageCode: String,
    val countryCode: String,
)
