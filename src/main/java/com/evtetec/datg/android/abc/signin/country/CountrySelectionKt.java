/*
 * Exposes one public int constant, 51, for other classes to read.
 */
package com.evtetec.datg.android.abc.signin.country;

public final class CountrySelectionKt {
    public static final int AUTHENTICATION_COUNTRY_SELECTION_RESULT_CODE = 51;
}
