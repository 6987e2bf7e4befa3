/*
 * Holds one private string constant whose value is "none".
 */
package com.evtetec.datg.android.abc.common.ui.player;

public final class PlayerDataKt {
    private static final String NONE = "none";
}
