/*
 * Holds one private int constant, 2, in an otherwise empty final class.
 */
package com.evtetec.datg.android.abc.signin.country;

public final class CountrySelectionActivityKt {
    private static final int COLUMNS_NUMBER_FOR_TABLET_ON_LANDSCAPE = 2;
}
