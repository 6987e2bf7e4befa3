/*
 * Holds the shared log tag and the fixed values used by the OneTrust privacy code.
 */
package com.evtetec.datg.android.abc.privacy.onetrust

import java.util.Locale

object OneTrustConstants {

    const val TAG = "OneTrustMarketingPrivacy"

    internal object UsPrivacy {
        const val IAB_US_PRIVACY_PREF_KEY = "IABUSPrivacy_String"
        const val US_PRIVACY_PERSONAL_DATA_OPT_IN = "1YNY"
        const val US_PRIVACY_PERSONAL_DATA_OPT_OUT = "1YYY"
    }

    internal object Codes {
        /**
         * Read once, when Codes is first used, so later locale changes are not seen.
         */
        val LANGUAGE_CODE: String = Locale.getDefault().language
    }
}
