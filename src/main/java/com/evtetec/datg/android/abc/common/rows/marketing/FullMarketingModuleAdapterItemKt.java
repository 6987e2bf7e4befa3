/*
 * Holds shared constants for the full marketing item: a public text size of 60, three public
 * identifier strings, and a private tag string. Two of the identifiers differ only by suffix, so
 * callers can pick either key.
 */
package com.evtetec.datg.android.abc.common.rows.marketing;

public final class FullMarketingModuleAdapterItemKt {
    public static final int DESCRIPTION_TEXT_SIZE = 60;
    public static final String MARKETING_BACKGROUND_IDENTIFIER = "marketingBackgroundLandscape";
    public static final String MARKETING_BACKGROUND_IDENTIFIER_16x9 = "marketingBackground16x9";
    public static final String MARKETING_LOGO_IDENTIFIER = "marketingLogo";
    private static final String TAG = "FullMarketingModuleAdapterItem";
}
