/*
 * Holds one private string constant named TAG and declares no methods.
 */
package com.evtetec.datg.android.abc.live.multipleaffiliates;

public final class AffiliatesManagerKt {
    private static final String TAG = "AffiliatesManager";
}
