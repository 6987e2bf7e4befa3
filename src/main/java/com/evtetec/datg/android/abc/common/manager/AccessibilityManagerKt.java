/*
 * Holds one private string constant, readable only inside this class.
 */
package com.evtetec.datg.android.abc.common.manager;

public final class AccessibilityManagerKt {
    private static final String TAG = "AccessibilityManager";
}
