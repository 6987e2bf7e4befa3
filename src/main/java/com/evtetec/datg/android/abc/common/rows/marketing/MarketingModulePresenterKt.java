/*
 * Holds one public string constant that other code references by name.
 */
package com.evtetec.datg.android.abc.common.rows.marketing;

public final class MarketingModulePresenterKt {
    public static final String MARKETING_BANNER = "marketing_banner";
}
