/*
 * Declares only a private log tag string, with no methods.
 */
package com.evtetec.datg.android.abc;

public final class BaseApplicationKt {
    private static final String TAG = "AbcApplication";
}
