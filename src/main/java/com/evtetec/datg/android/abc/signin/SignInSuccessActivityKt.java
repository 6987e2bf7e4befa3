/*
 * Defines private string keys for six sign-in success extras: brand, hero data, layout, layout
 * type, player data and selected channel id.
 */
package com.evtetec.datg.android.abc.signin;

public final class SignInSuccessActivityKt {
    /**
     * All six keys share one dotted prefix, so each key differs from the others only in its last
     * segment.
     */
    private static final String EXTRA_BRAND = "com.evtetec.datg.android.starlord.signin.success.brand";
    private static final String EXTRA_HERO_DATA = "com.evtetec.datg.android.starlord.signin.success.heroData";
    private static final String EXTRA_LAYOUT = "com.evtetec.datg.android.starlord.signin.success.layout";
    private static final String EXTRA_LAYOUT_TYPE = "com.evtetec.datg.android.starlord.signin.success.layoutType";
    private static final String EXTRA_PLAYER_DATA = "com.evtetec.datg.android.starlord.signin.success.playerData";
    private static final String EXTRA_SELECTED_CHANNEL_ID = "com.evtetec.datg.android.starlord.signin.success.selectedChannelId";
}
