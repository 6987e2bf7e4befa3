/*
 * Holds one private constant, the count 2, readable only inside this class.
 */
package com.evtetec.datg.android.abc.common.rows.marketing;

public final class HalfMarketingModuleAdapterItemKt {
    private static final int NUMBER_OF_MODULES = 2;
}
