/*
 * Declares three public lowercase string constants and a private text start index fixed at zero.
 */
package com.evtetec.datg.android.abc.common.ui.button;

public final class RoundedButtonKt {
    public static final String DISNEY_PLUS = "disneyplus";

    public static final String HULU = "hulu";

    public static final String ESPN_PLUS = "espnplus";

    private static final int START_TEXT_INDEX = 0;
}
