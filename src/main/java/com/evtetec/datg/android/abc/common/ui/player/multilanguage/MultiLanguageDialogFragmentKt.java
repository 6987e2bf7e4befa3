/*
 * Holds a private fragment tag string, qualified by the package name and set once in a static
 * initializer.
 */
package com.evtetec.datg.android.abc.common.ui.player.multilanguage;

public final class MultiLanguageDialogFragmentKt {
    private static final String ML_DIALOG_FRAGMENT_TAG;

    static {
        ML_DIALOG_FRAGMENT_TAG = "com.evtetec.datg.android.abc.common.ui.player.multilanguage.ML_DIALOG_FRAGMENT_TAG";

    }
}
