@file:JvmName("OneTrustExtensionsKt")

package com.evtetec.datg.android.abc.privacy.onetrust

/**
 * Maps true to "1YNY" and false to "1YYY"; the two differ only in the third character.
 */
fun Boolean.asUserConsentString(): String =
    if (this) OneTrustConstants.UsPrivacy.US_PRIVACY_PERSONAL_DATA_OPT_IN
    else OneTrustConstants.UsPrivacy.US_PRIVACY_PERSONAL_DATA_OPT_OUT
