/*
 * Holds three private constants: a 0.3 ratio, an identifier string and a tag string.
 */
package com.evtetec.datg.android.abc.common.rows.marketing;

public final class SlimMarketingModuleAdapterItemKt {
    private static final float DARK_RATIO = 0.3F;
    private static final String MARKETING_ICON_IDENTIFIER = "marketingIcon";
    private static final String TAG = "MarketingModuleAdapterItem";
}
