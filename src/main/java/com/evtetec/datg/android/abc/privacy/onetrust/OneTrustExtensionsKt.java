package com.evtetec.datg.android.abc.privacy.onetrust;

public final class OneTrustExtensionsKt {
    /**
     * Maps true to "1YNY" and false to "1YYY"; the two differ only in the third character.
     */
    public static final String asUserConsentString(boolean shouldSellPersonalData) {
        return shouldSellPersonalData ? "1YNY" : "1YYY";
    }
}
