/*
 * Final subclass of CountrySelectionActivity that adds nothing and inherits all behaviour
 * unchanged.
 */
package com.evtetec.datg.android.abc.signin.country;

public final class TabletCountrySelectionActivity extends CountrySelectionActivity {

}
