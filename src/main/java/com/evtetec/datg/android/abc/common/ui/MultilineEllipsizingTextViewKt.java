/*
 * Holds a private string holding the single Unicode horizontal ellipsis character.
 */
package com.evtetec.datg.android.abc.common.ui;

public final class MultilineEllipsizingTextViewKt {
    private static final String ELLIPSIS = "\u2026";
}
