/*
 * Holds five private string constants, each the same in name and value as one in
 * MoreProvidersActivityKt.
 */
package com.evtetec.datg.android.abc.signin;

public final class ProviderSelectionActivityKt {
  private static final String EXTRA_HERO_DATA = "com.evtetec.datg.android.starlord.signin.ExtraHeroData";

  private static final String EXTRA_SELECTED_CHANNEL_ID = "com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId";

  private static final String EXTRA_PLAYER_DATA = "com.evtetec.datg.android.starlord.signin.ExtraPlayerData";

  private static final String EXTRA_LIVE = "com.evtetec.datg.android.starlord.signin.ExtraLive";

  /**
   * Unlike MoreProvidersActivityKt, this file keeps no provider column count alongside the keys.
   */
  private static final String EXTRA_BRAND = "com.evtetec.datg.android.starlord.signin.ExtraBrand";
}
