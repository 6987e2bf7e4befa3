/*
 * Holds seven private string keys that share one prefix. The last five repeat, exactly, the keys
 * in MoreProvidersActivityKt and ProviderSelectionActivityKt.
 */
package com.evtetec.datg.android.abc.signin;

public final class ProviderSignInActivityKt {
  /**
   * EXTRA_PROVIDER and EXTRA_URL appear only here. The string for EXTRA_URL ends in
   * ExtraProviderUrl, not in a name that matches the constant.
   */
  private static final String EXTRA_PROVIDER = "com.evtetec.datg.android.starlord.signin.ExtraProvider";

  private static final String EXTRA_URL = "com.evtetec.datg.android.starlord.signin.ExtraProviderUrl";

  private static final String EXTRA_HERO_DATA = "com.evtetec.datg.android.starlord.signin.ExtraHeroData";

  private static final String EXTRA_SELECTED_CHANNEL_ID = "com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId";

  private static final String EXTRA_PLAYER_DATA = "com.evtetec.datg.android.starlord.signin.ExtraPlayerData";

  private static final String EXTRA_LIVE = "com.evtetec.datg.android.starlord.signin.ExtraLive";

  private static final String EXTRA_BRAND = "com.evtetec.datg.android.starlord.signin.ExtraBrand";
}
